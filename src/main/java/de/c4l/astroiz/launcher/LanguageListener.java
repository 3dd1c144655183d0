/*
 * Saves the language chosen in the launcher's combo box and switches the launcher locale to it.
 */
package de.c4l.astroiz.launcher;

import de.alvetor.Language;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class LanguageListener implements ActionListener {
  private JComboBox languageBox;

  LanguageListener(final Launcher newLauncher, final JComboBox newLanguageBox) {
    super();
    this.languageBox = newLanguageBox;
  }

  /**
   * 
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(final ActionEvent newEvent) {
    Language language = (Language)this.languageBox.getSelectedItem();
    // getSelectedItem yields null when nothing is selected; then nothing is stored.
    if (null != language) {
      // The language is stored before applyLocale because that call flushes the preferences and
      // then drops the cached node, so the new value reaches the backing store.
      Launcher.getPreferences().put("lang", language.locale.getLanguage());
      Launcher.applyLocale(language.locale);
    }
  }
}
