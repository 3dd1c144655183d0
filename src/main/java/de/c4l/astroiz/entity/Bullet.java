package de.c4l.astroiz.entity;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Bullet class.
 * 
 */
public final class Bullet extends Sprite
{
  /**
   * Lives 500 ms, then is killed in update.
   */
  private int     timeLeft = 500;
  private Image   image;
  private boolean boosted  = false;
  private float   width    = 0;
  private float   height   = 0;

  /** Constructor. */
  public Bullet(Image image, Vector2f position)
  {
    super(position);
    this.image = image;
    // The 0.99 is applied per frame, like all friction in moveAndWrap.
    this.friction = 0.99f;
    this.maxSpeed = 6000;
    this.radius = 8;
    this.width = image.getWidth();
    this.height = image.getHeight();
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#getWidth()
   */
  @Override
  public final float getWidth()
  {
    return width;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#getHeight()
   */
  @Override
  public final float getHeight()
  {
    return height;
  }

  /** Called once a frame. */
  public final void update(Context context, int delta)
  {
    this.moveAndWrap(context);
    // Runs after moveAndWrap so heading already matches the angle Gun set; before that it is the
    // default (0,1). At 16 ms the boost adds 288 px/s on top of the ship's velocity.
    if (!this.boosted)
    {
      this.boosted = true;
      this.thrust(18000);
    }
    this.timeLeft -= delta;
    if (this.timeLeft < 0)
    {
      this.kill();
    }
  }

  /** Render the bullet. */
  public final void draw(Graphics graphics)
  {
    // Rotates around the centre and then undoes it, so later draws are not rotated.
    graphics.rotate(this.position.x, this.position.y, this.angle);
    this.image.drawCentered(this.position.x, this.position.y);
    graphics.rotate(this.position.x, this.position.y, -this.angle);
  }

  /**
   * Checks for collisions against asteroid objects.
   * 
   * @param candidate
   *          Other object to collide against.
   * @return true if they collide.
   */
  public final boolean collidesWith(Sprite candidate)
  {
    // The hit itself is handled in Asteroid.onCollide; Bullet keeps the default onCollide, which
    // does nothing.
    if (candidate instanceof Asteroid)
    {
      return Sprite.intersects(this, candidate);
    }
    return false;
  }
}
