/*
 * Opens a new Launcher window on the event thread for each test and disposes it afterwards.
 * Components are found by type and by the order in which they were added, through
 * StartTest.component. Each test sets Launcher's preferences before opening, then checks what the
 * window shows or what it stores after a change. StubServer is started once and serves the news
 * text over HTTP.
 */
package de.c4l.astroiz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.StubServer;
import de.c4l.astroiz.assets.TextKeys;

import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;

public class LauncherTest {
  private Launcher launcher;

  @BeforeClass
  public static void startServer() throws Exception {
    // StubServer.start sets this JVM's HTTP proxy, which is the route the news text checked below
    // takes.
    StubServer.start();
  }

  private static Preferences prefs() {
    return Launcher.getPreferences();
  }

  /** Opens the launcher as its main does, on the event thread. */
  private void open() throws Exception {
    SwingUtilities.invokeAndWait(() -> launcher = new Launcher());
  }

  @After
  public void close() throws Exception {
    // Every test must call open, since this disposes whatever launcher was opened.
    SwingUtilities.invokeAndWait(() -> launcher.dispose());
  }

  /**
   * The index counts only the content pane's direct children of that type.
   */
  private <T> T find(Class<T> type, int index) {
    return StartTest.component(launcher, type, index);
  }

  private JComboBox<?> box(int index) {
    return find(JComboBox.class, index);
  }

  @Test
  public void opensWithLogoNewsSettingsAndButtonsInTheStoredLanguage() throws Exception {
    prefs().put("lang", "en");
    open();
    assertTrue(launcher.isVisible());
    final ImageIcon logo = (ImageIcon) find(JLabel.class, 0).getIcon();
    assertEquals(280, logo.getIconWidth());
    final JEditorPane news = (JEditorPane) find(JScrollPane.class, 0).getViewport().getView();
    // The news arrives after the window is open, so the test polls its text for up to 10 seconds.
    final long end = System.currentTimeMillis() + 10000;
    while (!news.getText().contains("stand-in server") && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue(news.getText().contains("stand-in server"));
    assertEquals("Fullscreen", find(JCheckBox.class, 0).getText());
    // The resolution box is expected to select the mode the Display reports as current, written as
    // WxH.
    final String mode = Display.getDisplayMode().getWidth() + "x" + Display.getDisplayMode().getHeight();
    assertEquals(mode, box(0).getSelectedItem());
    // The language list has exactly two entries.
    assertEquals(2, box(1).getItemCount());
    assertEquals("Start", find(JButton.class, 0).getText());
    assertEquals("Quit", find(JButton.class, 1).getText());
  }

  @Test
  public void theFullscreenBoxStoresFullscreen() throws Exception {
    prefs().putBoolean("fullscreen", false);
    open();
    final JCheckBox fullscreen = find(JCheckBox.class, 0);
    SwingUtilities.invokeAndWait(fullscreen::doClick);
    assertTrue(prefs().getBoolean("fullscreen", false));
    SwingUtilities.invokeAndWait(fullscreen::doClick);
    assertFalse(prefs().getBoolean("fullscreen", true));
  }

  @Test
  public void theResolutionListStoresWidthAndHeight() throws Exception {
    // The 1x1 values stored beforehand mean that a stored pair matching the chosen mode can only
    // come from the selection.
    prefs().putInt("fullscreen_width", 1);
    prefs().putInt("fullscreen_height", 1);
    open();
    final JComboBox<?> resolutions = box(0);
    // Items have the form WxH, the same form the assertion rebuilds from the stored width and
    // height.
    final String mode = (String) resolutions.getItemAt(resolutions.getItemCount() - 1);
    SwingUtilities.invokeAndWait(() -> resolutions.setSelectedItem(mode));
    assertEquals(mode, prefs().getInt("fullscreen_width", 0) + "x" + prefs().getInt("fullscreen_height", 0));
  }

  @Test
  public void withNoStoredLanguageTheSystemsSpeaksAndTheListSwitchesTheGameToEnglish() throws Exception {
    final Locale system = Locale.getDefault();
    // With no stored language, the launcher follows the default locale, so its labels are German.
    Locale.setDefault(Locale.GERMAN);
    try {
      prefs().remove("lang");
      open();
      assertEquals("Starten", find(JButton.class, 0).getText());
      final JComboBox<?> languages = box(1);
      // Item 0 is the English entry: choosing it stores "en" and switches the game's TextKeys too.
      SwingUtilities.invokeAndWait(() -> languages.setSelectedItem(languages.getItemAt(0)));
      assertEquals("en", prefs().get("lang", null));
      assertEquals("Start game", TextKeys.startGame);
    } finally {
      // Restores the default locale so later tests run with the system's locale again.
      Locale.setDefault(system);
    }
  }
}
