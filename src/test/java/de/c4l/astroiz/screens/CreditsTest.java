/*
 * Goes from the main menu to the credits screen with a click, reads the screen's private list of
 * line labels and then drives update and draw directly. It checks that the lines scroll up at 40
 * px a second, that the first line starts over below the screen once all have passed, and that the
 * back button leads to the main menu.
 */
package de.c4l.astroiz.screens;

import static de.c4l.astroiz.GameHarness.call;
import static de.c4l.astroiz.GameHarness.draw;
import static de.c4l.astroiz.GameHarness.field;
import static de.c4l.astroiz.GameHarness.mouse;
import static de.c4l.astroiz.GameHarness.waitForState;
import static org.junit.Assert.assertEquals;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.GameHarness;
import de.c4l.ui.Label;

import java.util.List;

import org.junit.Test;

public class CreditsTest {

  @Test
  public void theLinesOfCreditsTxtScrollUpAndStartOverAndBackReturns() throws Exception {
    final Application game = GameHarness.start();
    waitForState(MainMenuState.STATE_ID);
    call(() -> {
      // The click at 15,96 is expected to open the credits screen, which the next wait checks.
      mouse(15, 96, true);
      return null;
    });
    waitForState(CreditsState.STATE_ID);
    final CreditsState credits = (CreditsState) game.getState(CreditsState.STATE_ID);
    final List<?> lines = (List<?>) field(credits, "lines");
    final Label first = (Label) lines.get(0);
    assertEquals("Astroiz 0.5", first.getText());
    call(() -> {
      final float y = first.getPosY();
      credits.update(GameHarness.container(), game, 1000);
      draw();
      // An update of 1000 ms moves each line up 40 px.
      assertEquals("40 px a second", y - 40, first.getPosY(), 0.01f);
      // Once the last line has left the top, the first starts again below the screen.
      credits.update(GameHarness.container(), game, 25000);
      // The first line wraps to 460, that is the 450 px screen height plus 10.
      assertEquals(450 + 10, first.getPosY(), 0.01f);
      // The back button sits at the bottom left, at 15,435.
      mouse(15, 450 - 15, true);
      return null;
    });
    waitForState(MainMenuState.STATE_ID);
  }
}
