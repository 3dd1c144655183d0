/*
 * Quit button handler: writes pending preferences to the backing store, then ends the process with
 * status 0.
 */
package de.c4l.astroiz.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitListener implements ActionListener {
  
  QuitListener(Launcher newLauncher) {
    super();
  }

  /**
   * 
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(final ActionEvent newEvent) {
    // The flush comes first because System.exit does not return.
    Launcher.flushPreferences();
    System.exit(0);
  }
  
}
