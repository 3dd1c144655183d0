/*
 * Runs the game's main entry point, passing a single empty-string argument, on whatever thread
 * executes it.
 */
package de.c4l.astroiz.launcher;

import de.c4l.astroiz.Application;

final class GameStarter implements Runnable {
  
  GameStarter(final StartListener newListener) {
    super();
  }

  /**
   * 
   * 
   * @see java.lang.Runnable#run()
   */
  public final void run() {
    Application.main(new String[] {""});
  }
}
