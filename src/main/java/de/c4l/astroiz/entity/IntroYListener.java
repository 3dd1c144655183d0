/*
 * Tween callback that copies each value into the world's vertical position at which both banner
 * texts are drawn.
 */
package de.c4l.astroiz.entity;

import de.c4l.tween.action.ValueListener;

final class IntroYListener implements ValueListener
{
  private World world;

  /** Constructor. */
  IntroYListener(World world)
  {
    this.world = world;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.tween.action.ValueListener#onValue(float)
   */
  public final void onValue(float v)
  {
    this.world.introY = v;
  }
}
