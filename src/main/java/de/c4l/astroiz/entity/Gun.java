/*
 * Rate-limited weapon for a sprite: update counts a timer down in milliseconds, and fire spawns a
 * bullet with the owner's position, angle and velocity only once the timer reaches zero, then
 * restarts the timer at the current cooldown.
 */
package de.c4l.astroiz.entity;

import de.c4l.astroiz.assets.Sounds;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Gun.
 * 
 */
public final class Gun
{
  private Sprite owner;
  private int    baseCooldown = 400;
  private int    minCooldown  = 100;
  private int    cooldown     = baseCooldown;
  private int    timer        = cooldown;
  private Image  bulletImage;

  /** Constructor */
  public Gun(Sprite owner, Image bulletImage)
  {
    this.owner = owner;
    this.bulletImage = bulletImage;
  }

  public final void reduceCooldown()
  {
    // The int compound assignment truncates: 400, 300, 225, 168, 126, then 94 is clamped to 100.
    this.cooldown *= 0.75f;
    if (this.cooldown < minCooldown)
    {
      this.cooldown = minCooldown;
    }
  }

  /**
   * The new value applies from the next shot.
   */
  public final void resetCooldown()
  {
    this.cooldown = baseCooldown;
  }

  /** Fires a bullet from the gun. */
  public final void fire(World world)
  {
    // Fires only once the timer reaches 0; update keeps counting down below zero.
    if (this.timer > 0)
    {
      return;
    }

    Sounds.shotSound.stop();
    Sounds.shotSound.play();
    this.timer = this.cooldown;
    Bullet bullet = new Bullet(bulletImage, new Vector2f(owner.position));
    bullet.angle = owner.angle;
    bullet.velocity.set(owner.velocity);
    world.addSprite(bullet);
  }

  /** Called once a frame. */
  public final void update(int delta)
  {
    this.timer -= delta;
  }
}
