/*
 * Start button handler: flushes preferences, hides the launcher and starts the game on a new
 * thread.
 */
package de.c4l.astroiz.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener {
  private Launcher launcher;

  StartListener(final Launcher newLauncher) {
    super();
    this.launcher = newLauncher;
  }

  /**
   * 
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public final void actionPerformed(final ActionEvent newEvent) {
    Launcher.flushPreferences();
    GameStarter starter = new GameStarter(this);
    // Running the game on its own thread lets this handler return, so the Swing event thread is
    // not blocked while the game runs.
    this.launcher.setVisible(false);
    (new Thread(starter)).start();
  }
}
