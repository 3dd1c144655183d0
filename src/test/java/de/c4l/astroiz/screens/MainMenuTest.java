/*
 * Drives the running game through its main menu with mouse events: for each of the first four
 * buttons it checks that the menu music is playing, that hovering starts the select sound and that
 * a click reaches the matching state, then forces the menu back. After the loop it checks that the
 * menu's own music is still playing and clicks the fifth button, expecting the game to end.
 */
package de.c4l.astroiz.screens;

import static de.c4l.astroiz.GameHarness.call;
import static de.c4l.astroiz.GameHarness.draw;
import static de.c4l.astroiz.GameHarness.field;
import static de.c4l.astroiz.GameHarness.mouse;
import static de.c4l.astroiz.GameHarness.waitForState;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.GameHarness;
import de.c4l.astroiz.assets.Sounds;

import org.junit.Test;
import org.newdawn.slick.Music;
import org.newdawn.slick.openal.SoundStore;

public class MainMenuTest {

  /** Button i of the menu's stack, at y 10 + 26 i. */
  private static int buttonY(int i) {
    // The extra 8 lands the pointer inside the button, below its top edge; for example, i 2 gives
    // 10 + 52 + 8 = 70.
    return 10 + 26 * i + 8;
  }

  @Test
  public void hoverPlaysTheBlipAndEachButtonOpensItsScreenOrQuits() throws Exception {
    final Application game = GameHarness.start();
    // Index i must match button i from the top, since buttonY(i) picks the click point; the fifth
    // button, Quit, is clicked after the loop.
    final int[] screens = {PlayState.stateId, HighscoreState.STATE_ID, OptionsState.STATE_ID, CreditsState.STATE_ID};
    for (int i = 0; i < screens.length; i++) {
      waitForState(MainMenuState.STATE_ID);
      assertTrue("menu music loops", call(() -> SoundStore.get().isMusicPlaying()));
      final int y = buttonY(i);
      assertTrue("hover plays the blip", call(() -> {
        mouse(15, y, false);
        draw();
        return Sounds.selectSound.playing();
      }));
      call(() -> {
        mouse(15, y, true);
        return null;
      });
      waitForState(screens[i]);
      call(() -> {
        draw();
        // Re-entering the menu here lets the next pass's waitForState find it.
        game.enterState(MainMenuState.STATE_ID);
        return null;
      });
    }
    waitForState(MainMenuState.STATE_ID);
    // Back on the menu its music keeps looping, whatever the menu left behind when it was left.
    Thread.sleep(1000);
    final Music music = (Music) field(game.getState(MainMenuState.STATE_ID), "music");
    assertTrue("menu music loops on return", call(() -> music.playing()));
    call(() -> {
      mouse(15, buttonY(4), true);
      return null;
    });
    assertTrue("Quit ends the game", GameHarness.ended());
  }
}
