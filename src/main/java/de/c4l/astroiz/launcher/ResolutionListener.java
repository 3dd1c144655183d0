/*
 * Stores the resolution picked in the launcher's combo box as separate width and height
 * preferences.
 */
package de.c4l.astroiz.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class ResolutionListener implements ActionListener {
  private JComboBox resolutionBox;

  ResolutionListener(final Launcher newLauncher, final JComboBox newResolutionBox) {
    super();
    this.resolutionBox = newResolutionBox;
  }

  /**
   * 
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(final ActionEvent newEvent) {
    final String selected = (String)this.resolutionBox.getSelectedItem();
    if (null != selected) {
      // Entries come from the launcher as width-x-height strings: 1024x768 splits into 1024 and
      // 768, stored under fullscreen_width and fullscreen_height.
      final String[] parts = selected.split("x");
      Launcher.getPreferences().putInt("fullscreen_width", Integer.parseInt(parts[0]));
      Launcher.getPreferences().putInt("fullscreen_height", Integer.parseInt(parts[1]));
    }
  }
}
