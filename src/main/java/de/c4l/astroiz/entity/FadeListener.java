/*
 * Tween callback that copies each value into the alpha of the world's banner text color, fading
 * the wave banner.
 */
package de.c4l.astroiz.entity;

import de.c4l.tween.action.ValueListener;

final class FadeListener implements ValueListener
{
  private World world;

  /** Constructor. */
  FadeListener(World world)
  {
    this.world = world;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.tween.action.ValueListener#onValue(float)
   */
  public final void onValue(float v)
  {
    world.fadeColor.a = v;
  }
}
