/*
 * Power-up that drifts across the screen, fades out over its 4500 ms lifetime and then kills
 * itself. It reacts only to ships: on contact it asks the ship to collect it, which shortens the
 * gun cooldown and has World add 5 points and remove the pickup.
 */
package de.c4l.astroiz.entity;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Pickup.
 * 
 */
public final class Pickup extends Sprite
{
  private Image image;
  private float width    = 0f;
  private float height   = 0f;
  private int   lifetime = 4500;
  private int   timeLeft = lifetime;
  private Color tint;

  /**
   * Constructor.
   */
  public Pickup(Vector2f pos, Image image)
  {
    super(pos);
    this.image = image;
    this.width = this.image.getWidth();
    this.height = this.image.getHeight();
    // Own copy of white, so changing its alpha does not touch the shared constant.
    this.tint = new Color(Color.white);
    // The collision radius is half the image width.
    this.radius = width * 0.5f;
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
   * @see de.c4l.astroiz.entity.Sprite#draw(org.newdawn.slick.Graphics)
   */
  @Override
  public final void draw(Graphics graphics)
  {
    // Alpha falls linearly with the remaining time; for example, 2250 of 4500 ms gives 0.5.
    tint.a = ((float) timeLeft) / lifetime;
    // Offset by half the image size so the image is centred on the position.
    graphics.drawImage(image, this.position.x - (width * 0.5f),
        this.position.y - (height * 0.5f), tint);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#update(de.c4l.astroiz.entity.Context, int)
   */
  @Override
  public final void update(Context context, int delta)
  {
    // Once the time passes zero the pickup is marked dead but still moves this frame; World
    // removes it on its next update.
    this.timeLeft -= delta;
    if (this.timeLeft < 0)
    {
      this.kill();
    }
    this.moveAndWrap(context);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#collidesWith(de.c4l.astroiz.entity.Sprite )
   */
  @Override
  public final boolean collidesWith(Sprite other)
  {
    if (other instanceof Ship)
    {
      return Sprite.intersects(this, other);
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#onCollide(de.c4l.astroiz.entity.World,
   * de.c4l.astroiz.entity.Sprite)
   */
  @Override
  public final void onCollide(World world, Sprite other)
  {
    if (other instanceof Ship)
    {
      ((Ship) other).collectPickup(world, this);
      this.kill();
    }
  }
}
