/*
 * Starts the launcher through Launcher.main and finds its visible window; the two static helpers
 * are shared with LauncherTest and QuitTest. The test clears the preferences, stores English,
 * picks the first resolution and presses Start. It checks that the preferences file under
 * java.util.prefs.userRoot was written and that the launcher hid. It then checks that the game
 * opened its 800x450 window titled "Astroiz - 0.5", with menu music playing.
 */
package de.c4l.astroiz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.openal.SoundStore;

public class StartTest {

  static Launcher openLauncher() throws Exception {
    Launcher.main(new String[0]);
    final AtomicReference<Launcher> launcher = new AtomicReference<>();
    // Launcher.main may return before the window is visible, so this asks the event thread again
    // until a visible Launcher shows up; there is no time limit.
    while (launcher.get() == null) {
      SwingUtilities.invokeAndWait(() -> {
        for (Frame frame : Frame.getFrames()) {
          if (frame instanceof Launcher && frame.isVisible()) {
            launcher.set((Launcher) frame);
          }
        }
      });
    }
    return launcher.get();
  }

  /** The launcher's component of that type, index in the order they were added. */
  static <T> T component(Launcher launcher, Class<T> type, int index) {
    // get throws NoSuchElementException when fewer than index + 1 components of that type exist.
    return Arrays.stream(launcher.getContentPane().getComponents()).filter(type::isInstance).map(type::cast)
        .skip(index).findFirst().get();
  }

  /** Where Java keeps the launcher's preferences under that root. */
  static Path storedPreferences(String root) {
    // The path follows the preferences node de/c4l/astroiz below the given user root.
    return Paths.get(root, ".java", ".userPrefs", "de", "c4l", "astroiz", "prefs.xml");
  }

  @Test
  public void startWritesTheSettingsHidesTheLauncherAndOpensTheGameOnTheMainMenu() throws Exception {
    Launcher.getPreferences().clear();
    Launcher.getPreferences().put("lang", "en");
    Launcher.flushPreferences();
    final Launcher launcher = openLauncher();
    final JComboBox<?> resolutions = component(launcher, JComboBox.class, 0);
    SwingUtilities.invokeAndWait(() -> {
      resolutions.setSelectedItem(resolutions.getItemAt(0));
      component(launcher, JButton.class, 0).doClick();
    });
    // Reads the file at the userRoot this JVM was started with, so the test needs that system
    // property set.
    final String stored = Files.readString(storedPreferences(System.getProperty("java.util.prefs.userRoot")));
    assertTrue(stored.contains("\"fullscreen_width\""));
    assertFalse(launcher.isVisible());

    // The game runs on its own thread: its window opens and its first screen, the main menu,
    // starts the menu music, while the event thread stays free.
    final long end = System.currentTimeMillis() + 30000;
    while (!(Display.isCreated() && SoundStore.get().isMusicPlaying()) && System.currentTimeMillis() < end) {
      // The empty invokeAndWait blocks if the event thread is busy, so the loop only moves on
      // while that thread stays free.
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(100);
    }
    assertTrue(SoundStore.get().isMusicPlaying());
    assertEquals("Astroiz - 0.5", Display.getTitle());
    // No fullscreen is stored after the clear, so the game is expected in the 800x450 window even
    // though a resolution was chosen.
    assertEquals(800, Display.getDisplayMode().getWidth());
    assertEquals(450, Display.getDisplayMode().getHeight());
  }
}
