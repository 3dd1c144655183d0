/*
 * Creates the launcher window when run; main queues it on the Swing event thread.
 */
package de.c4l.astroiz.launcher;

final class LauncherStarter implements Runnable {
  
  /**
   * 
   * 
   * @see java.lang.Runnable#run()
   */
  public final void run() {
    new Launcher();
  }
}
