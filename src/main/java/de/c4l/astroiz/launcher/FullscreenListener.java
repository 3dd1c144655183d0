/*
 * Keeps the stored fullscreen preference in step with the launcher's checkbox: each click writes
 * the box's current selected state under the key fullscreen.
 */
package de.c4l.astroiz.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class FullscreenListener implements ActionListener {
  /**
   * Box whose state is read on each event; the launcher argument passed to the constructor is not
   * kept.
   */
  private JCheckBox checkBox;
  
  FullscreenListener(final Launcher newLauncher, final JCheckBox newCheckBox) {
    super();
    this.checkBox = newCheckBox;
  }

  /**
   * 
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(final ActionEvent newEvent) {
    Launcher.getPreferences().putBoolean("fullscreen", this.checkBox.isSelected());
  }
}
