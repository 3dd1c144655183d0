/*
 * Builds and shows the fixed-size launcher window and holds the shared state its listeners use: a
 * lazily created preferences node and a lazily loaded message bundle for the current locale.
 * applyLocale sets the locale, flushes the preferences and clears both caches, so the next
 * getBundle or getPreferences call rebuilds them. The constructor applies the stored language
 * before creating any labels, then places the widgets by absolute position and attaches one
 * listener per control. main only queues construction on the Swing event thread through
 * LauncherStarter.
 */
package de.c4l.astroiz.launcher;

import de.alvetor.Language;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.util.ResourceLoader;

public class Launcher extends JFrame {
  /**
   * Cached node; null until the first getPreferences call and again after each applyLocale.
   */
  private static Preferences prefs;
  private static ResourceBundle bundle;
  /**
   * Offered languages; the first entry is the locale used when none has been set.
   */
  private static Language[] languages = {new Language("en"), new Language("de")};
  private static Locale locale;
  
  /**
   * Looks the key up in the bundle for the current locale, loading that bundle first if
   * applyLocale cleared it.
   */
  public static final String getMessage(final String newMessageKey) {
    final String message = Launcher.getBundle().getString(newMessageKey);

    if (null != message) {
      return message;
    }

    return "null";
  }
  
  private static ResourceBundle getBundle() {
    if (null != bundle) {
      return bundle;
    }
    
    final Object lock = new Object();
    
    synchronized (lock) {
      if (null == bundle) {
        if (null == locale) {
          locale = languages[0].locale;
        }
        // The no-fallback control stops the search at the base Messages bundle instead of trying
        // the JVM default locale, so a missing translation shows base text rather than
        // default-locale text.
        bundle = ResourceBundle.getBundle("Messages", locale,
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
      }

      return bundle;
    }
  }
  
  public static final Preferences getPreferences() {
    if (null != prefs) {
      return prefs;
    }

    final Object lock = new Object();

    synchronized (lock) {
      if (null == prefs) {
        // Per-user node; the same path is reopened after applyLocale clears the cache, so stored
        // values survive the reset.
        prefs = Preferences.userRoot().node("de/c4l/astroiz");
      }

      return prefs;
    }
  }
  
  /**
   * Writes pending preference changes to the backing store; a store failure is swallowed, so
   * callers cannot tell whether the flush worked.
   */
  public static final void flushPreferences() {
    try {
      Launcher.getPreferences().flush();
    } catch (BackingStoreException ex) {
      // nothing to do
    }
  }
  
  public Launcher() {
    super("Astroiz - 0.5");
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // No layout manager: every widget gets an explicit size and location, so the controls below
    // share x = 50 and width 200 and sit 30 pixels apart from y = 230 to 350.
    this.setLayout(null);
    this.setSize(300, 430);
    this.setResizable(false);
    
    final Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the 300 x 430 frame: on a 1920 x 1080 screen it lands at (810, 325).
    this.setLocation(scr.width/2 - this.getWidth()/2, scr.height/2 - this.getHeight()/2);
    
    // Uses the stored lang code, or the JVM default language when none is stored; this must run
    // before the first getBundle call below so the labels come from that locale.
    Launcher.applyLocale((new Language(getPreferences().get("lang", Locale.getDefault().getLanguage()))).locale);
    
    final ImageIcon icon = new ImageIcon(ResourceLoader.getResource("res/logo.png"));
    final JLabel label = new JLabel();
    label.setOpaque(true);
    label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    label.setIcon(icon);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setBackground(Color.WHITE);
    label.setSize(280, 100);
    label.setLocation(10, 10);
    label.repaint();
    
    this.add(label);
    
    final JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    try {
      // A failed page load leaves the pane empty and does not stop the launcher.
      pane.setPage(new URL("http://games.example/astroiz/ignews.html"));
    } catch (Exception ex){
      // ignore
    }
    
    final JScrollPane scroll = new JScrollPane(pane);
    scroll.setSize(280, 100);
    scroll.setLocation(10, 120);
    
    this.add(scroll);
    
    final JCheckBox cbox = new JCheckBox(this.getBundle().getString("fullscreen"));
    cbox.addActionListener(new FullscreenListener(this, cbox));
    cbox.setSize(200, cbox.getPreferredSize().height);
    cbox.setLocation(50, 230);
    cbox.setSelected(getPreferences().getBoolean("fullscreen", false));
    
    this.add(cbox);
    
    DisplayMode display;
    try {
      // Previously chosen resolution in the same width-x-height text form as the list entries,
      // defaulting to 1024x768 when nothing is stored.
      String dStr = getPreferences().getInt("fullscreen_width", 1024) + "x" + 
                   getPreferences().getInt("fullscreen_height", 768);
      DisplayMode defaultDisplay = Display.getDisplayMode();
      DisplayMode[] displays = Display.getAvailableDisplayModes();
      ArrayList displayslist = new ArrayList();
      // only offer modes with the current color depth and refresh rate
      for (int i=0; i<displays.length; i++) {
        display = displays[i];
        if (display.getBitsPerPixel() == defaultDisplay.getBitsPerPixel() &&
            display.getFrequency() == defaultDisplay.getFrequency()) {
          displayslist.add(display.getWidth() + "x" + display.getHeight());
        }
      }
      
      final JComboBox rFullscreen = new JComboBox(displayslist.toArray(new String[displayslist.size()]));
      // On a non-editable combo box an item not in the list leaves the current selection
      // unchanged, so an unavailable stored resolution leaves the first listed mode selected.
      rFullscreen.setSelectedItem(dStr);
      rFullscreen.setSize(200, rFullscreen.getPreferredSize().height);
      rFullscreen.setLocation(50, 260);
      rFullscreen.addActionListener(new ResolutionListener(this, rFullscreen));
      
      this.add(rFullscreen);
    } catch (LWJGLException ex) {
      // Without the display mode list the launcher cannot offer resolutions, so it prints the
      // error and ends the process with status 1.
      ex.printStackTrace();
      System.exit(1);
    }
    
    final JComboBox languageBox = new JComboBox(Launcher.languages);
    languageBox.setSize(200, languageBox.getPreferredSize().height);
    languageBox.setLocation(50, 290);
    languageBox.setSelectedItem(new Language(Launcher.locale.getLanguage()));
    languageBox.addActionListener(new LanguageListener(this, languageBox));
    
    this.add(languageBox);
    
    final JButton bStart = new JButton(this.getBundle().getString("start"));
    bStart.addActionListener(new StartListener(this));
    bStart.setSize(200, bStart.getPreferredSize().height);
    bStart.setLocation(50, 320);
    
    this.add(bStart);
    
    final JButton bQuit = new JButton(this.getBundle().getString("quit"));
    bQuit.setSize(200, bStart.getPreferredSize().height);
    bQuit.setLocation(50, 350);
    bQuit.addActionListener(new QuitListener(this));
    
    this.add(bQuit);
    
    this.setVisible(true);
  }
  
  /**
   * Switches the locale; bundle and preferences are reloaded on next access.
   */
  static void applyLocale(final Locale newLocale) {
    // LanguageListener stores lang before calling here so this flush persists it, and the
    // constructor calls it before any bundle lookup.
    Launcher.locale = newLocale;
    
    Launcher.flushPreferences();
    
    bundle = null;
    prefs = null;
  }
  
  public static void main(String[] args) {
    // Construction is deferred to the Swing event thread; main returns at once.
    SwingUtilities.invokeLater(new LauncherStarter());
  }
}
