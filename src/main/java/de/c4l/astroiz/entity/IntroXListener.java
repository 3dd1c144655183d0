/*
 * Tween callback that copies each value into the world's horizontal position for the wave number
 * in the banner.
 */
package de.c4l.astroiz.entity;

import de.c4l.tween.action.ValueListener;

final class IntroXListener implements ValueListener
{
  private World world;

  /** Constructor. */
  IntroXListener(World world)
  {
    this.world = world;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.tween.action.ValueListener#onValue(float)
   */
  public final void onValue(float v)
  {
    world.introX = v;
  }
}
