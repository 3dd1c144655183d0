/*
 * Runs Application.main on a daemon thread after storing preferences that ask for fullscreen at
 * 4321x1234, with chosen volumes and sound switches. It then polls for up to 30 seconds until the
 * Display exists and music plays. It checks that the game fell back to the 800x450 window, that
 * SoundStore took each stored sound value, that the listed sounds and images are loaded and that
 * TextKeys.startGame reads "Start game".
 */
package de.c4l.astroiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.astroiz.launcher.Launcher;

import java.util.prefs.Preferences;

import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.openal.SoundStore;

public class StartupTest {

  @Test
  public void startLoadsEverythingAppliesTheStoredSoundAndFallsBackToTheWindow() throws Exception {
    final Preferences prefs = Launcher.getPreferences();
    prefs.clear();
    prefs.putBoolean("fullscreen", true);
    prefs.putInt("fullscreen_width", 4321);
    prefs.putInt("fullscreen_height", 1234);
    prefs.putFloat("sfx_vol", 0.4f);
    prefs.putFloat("music_vol", 0.6f);
    prefs.putBoolean("sfx_on", false);
    prefs.putBoolean("music_on", true);
    // Flushing puts the values in the preferences store before main starts and reads them.
    prefs.flush();

    final Thread game = new Thread(() -> Application.main(new String[0]), "game");
    // As a daemon, the thread running the game loop cannot keep the JVM alive once the tests are
    // done.
    game.setDaemon(true);
    game.start();
    // The main menu, the first screen, starts its music once every screen is set up.
    final long end = System.currentTimeMillis() + 30000;
    // The loop ends when both hold or after 30 seconds; if music never started, the next assertion
    // fails.
    while (!(Display.isCreated() && SoundStore.get().isMusicPlaying()) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue(SoundStore.get().isMusicPlaying());

    // The assertion message states that 4321x1234 matches no display mode, so the window is used
    // instead.
    assertFalse("no 4321x1234 mode: the window instead", Display.isFullscreen());
    assertEquals(800, Display.getDisplayMode().getWidth());
    assertEquals(450, Display.getDisplayMode().getHeight());
    assertEquals(0.4f, SoundStore.get().getSoundVolume(), 0.001f);
    assertEquals(0.6f, SoundStore.get().getMusicVolume(), 0.001f);
    assertFalse(SoundStore.get().soundsOn());
    assertTrue(SoundStore.get().musicOn());
    // Each asset field must be set by the time the menu music plays.
    for (Object loaded : new Object[] {Sounds.selectSound, Sounds.shotSound, Sounds.explosionSound,
        Sounds.shipExplosionSound, Sounds.pickupSound, Sounds.levelClearSound, Images.powerup, Images.asteroids[0],
        Images.asteroids[1], Images.asteroids[2], Images.bullet,
        Images.lives, Images.ship, Images.logo, Images.instructMovement, Images.instructFire, Images.instructPause}) {
      assertNotNull(loaded);
    }
    assertEquals("Start game", TextKeys.startGame);
  }
}
