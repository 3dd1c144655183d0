/*
 * Opens the options screen from the menu and turns the effects and music spinners, checking
 * SoundStore's volumes and on/off flags after each step. It then leaves by Back and reads the
 * saved preferences. A second visit checks that the options music plays again. The expected
 * numbers assume a fresh installation's starting steps.
 */
package de.c4l.astroiz.screens;

import static de.c4l.astroiz.GameHarness.call;
import static de.c4l.astroiz.GameHarness.draw;
import static de.c4l.astroiz.GameHarness.mouse;
import static de.c4l.astroiz.GameHarness.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.GameHarness;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.launcher.Launcher;

import java.util.prefs.Preferences;

import org.junit.Test;
import org.newdawn.slick.openal.SoundStore;

public class OptionsTest {
  /**
   * The rows' top edges plus 8, as with the menu buttons, so each click lands inside its row.
   */
  private static final int SFX_Y = 52 + 8;
  private static final int MUSIC_Y = 78 + 8;

  /** Clicks the spinner's "<" (x 150) or ">" times times. */
  private static void spin(int y, boolean up, int times) throws Exception {
    call(() -> {
      // The ">" point is 150 plus the "<" width, a 10-pixel gap, the width of a two-digit value
      // measured as "05" and another gap, plus 2 to land inside the glyph. The "<" point, 152, is
      // 2 past its left edge.
      final int x = up ? 150 + Fonts.titleFont.getWidth("<") + 10 + Fonts.titleFont.getWidth("05") + 10 + 2 : 152;
      for (int i = 0; i < times; i++) {
        mouse(x, y, true);
      }
      return null;
    });
  }

  @Test
  public void spinnersSetTheVolumesWithinZeroToTenAndBackStoresThem() throws Exception {
    final OptionsState options = (OptionsState) GameHarness.start().getState(OptionsState.STATE_ID);
    waitForState(MainMenuState.STATE_ID);
    call(() -> {
      // y 70 is the third menu button, 10 + 2 * 26 + 8.
      mouse(15, 70, true);
      return null;
    });
    waitForState(OptionsState.STATE_ID);
    final SoundStore store = SoundStore.get();
    assertTrue("the options music loops", call(() -> options.music.playing()));
    call(() -> {
      draw();
      return null;
    });

    // A new installation starts at effects 10 and music 3.
    spin(SFX_Y, true, 1);
    assertEquals(1.0f, store.getSoundVolume(), 0.001f);
    // Eleven steps down from 10 reach 0 after ten, so the last step checks the lower bound; the
    // volume is the step divided by 10.
    spin(SFX_Y, false, 11);
    assertEquals(0f, store.getSoundVolume(), 0.001f);
    assertFalse("0 turns the effects off", store.soundsOn());
    spin(SFX_Y, true, 1);
    assertTrue(store.soundsOn());
    assertEquals(0.1f, store.getSoundVolume(), 0.001f);

    // Three steps down take music from 3 to 0.
    spin(MUSIC_Y, false, 3);
    assertFalse("0 turns the music off", store.musicOn());
    assertFalse(call(() -> options.music.playing()));
    spin(MUSIC_Y, true, 2);
    assertTrue(store.musicOn());
    assertTrue("the step up from 0 restarts the music", call(() -> options.music.playing()));
    // Two steps up from 0 give step 2, that is 0.2.
    assertEquals(0.2f, store.getMusicVolume(), 0.001f);

    call(() -> {
      // The Back button sits near the bottom, at y 435.
      mouse(15, 450 - 15, true);
      return null;
    });
    waitForState(MainMenuState.STATE_ID);
    final Preferences prefs = Launcher.getPreferences();
    // sync makes what the game wrote visible to the reads below.
    prefs.sync();
    // The defaults -1 and false make a missing key fail the assertion.
    assertEquals(0.1f, prefs.getFloat("sfx_vol", -1), 0.001f);
    assertEquals(0.2f, prefs.getFloat("music_vol", -1), 0.001f);
    assertTrue(prefs.getBoolean("sfx_on", false));
    assertTrue(prefs.getBoolean("music_on", false));

    // On the next visit the music loops again; the fade that Back began does not stop it.
    call(() -> {
      mouse(15, 70, true);
      return null;
    });
    waitForState(OptionsState.STATE_ID);
    // The one-second wait gives a fade begun on leaving the screen time to end before the check.
    Thread.sleep(1000);
    assertTrue(call(() -> options.music.playing()));
  }
}
