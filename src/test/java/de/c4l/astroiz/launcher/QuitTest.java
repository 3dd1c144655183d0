/*
 * Runs the launcher in a child JVM with its own preferences root under target, ticks fullscreen
 * and clicks Quit. The test then expects the child to exit with 0 and its prefs.xml to hold
 * fullscreen true. If Quit does not end the child, main exits with 3 after 20 seconds, and that
 * fails the exit-value check.
 */
package de.c4l.astroiz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class QuitTest {

  /** The child JVM: ticks the fullscreen box, which is stored but not yet written, then clicks Quit. */
  public static void main(String[] args) throws Exception {
    final Launcher launcher = StartTest.openLauncher();
    SwingUtilities.invokeLater(() -> {
      StartTest.component(launcher, JCheckBox.class, 0).doClick();
      StartTest.component(launcher, JButton.class, 1).doClick();
    });
    Thread.sleep(20000);
    System.exit(3);
  }

  @Test
  public void quitWritesTheSettingsAndEndsTheProcess() throws Exception {
    // A fresh root keeps the child's preferences apart from those of this JVM.
    final Path root = Files.createTempDirectory(Paths.get("target"), "prefs-quit");
    final Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "-Djava.util.prefs.userRoot=" + root,
        "-Dhttp.proxyHost=localhost", "-Dhttp.proxyPort=9", QuitTest.class.getName()).inheritIO().start();
    // 60 seconds leaves room for the child's 20-second fallback exit.
    assertTrue(child.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, child.exitValue());
    assertTrue(Files.readString(StartTest.storedPreferences(root.toString()))
        .contains("<entry key=\"fullscreen\" value=\"true\"/>"));
  }
}
