/*
 * Drifting, spinning asteroid in three sizes, 0 largest to 2 smallest, where the size picks the
 * radius, image and point value. When a bullet hits it, it kills the bullet and adds two asteroids
 * one size smaller unless it is already the smallest. It sometimes drops a pickup, then clears its
 * alive flag so World removes it, shows the explosion and scores it. Touching a ship kills the
 * ship and leaves the asteroid whole.
 */
package de.c4l.astroiz.entity;

import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * Asteroid.
 */
public final class Asteroid extends Sprite
{
  private float width      = 0;
  private float height     = 0;
  private int   size;
  private float spin       = 0.2f;
  private int   pieceCount;

  /**
   * Constructs the largest asteroid candidate.
   */
  public Asteroid(Vector2f pos)
  {
    this(pos, 0);
  }

  private Asteroid(Vector2f pos, int size)
  {
    super(pos);

    this.size = size;
    this.friction = 1;
    // Each component is drawn from [-1, 1.1) and scaled by size + 100, so a large asteroid moves
    // at most about 110 units per second on each axis, because movement multiplies by
    // Context.delta in seconds.
    this.velocity.x = -1 + (float) Math.random() * 2.1f;
    this.velocity.y = -1 + (float) Math.random() * 2.1f;
    this.velocity.scale(size + 100);
    // Spin ends up in [-20, 20) degrees per second: [-2, 2) times 0.1 times 100.
    this.spin = (-2 + (float) (Math.random() * 4));
    this.spin *= 0.1f;
    this.spin *= 100;

    // Only sizes 0 to 2 reach here; any other value would leave the default radius of 16, no
    // pieces and zero size.
    switch (size)
    {
      case 0:
      {
        this.radius = 26;
        // World adds the piece count to the score when this asteroid is removed, so a hit pays 2,
        // 4 or 6 points and smaller rocks pay more.
        this.pieceCount = 2;
        this.width = Images.asteroids[size].getWidth();
        this.height = Images.asteroids[size].getHeight();
        break;
      }
      case 1:
      {
        this.radius = 12;
        this.pieceCount = 4;
        this.width = Images.asteroids[size].getWidth();
        this.height = Images.asteroids[size].getHeight();
        break;
      }
      case 2:
      {
        this.radius = 6;
        this.pieceCount = 6;
        this.width = Images.asteroids[size].getWidth();
        this.height = Images.asteroids[size].getHeight();
        break;
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#kill()
   */
  @Override
  public final void kill()
  {
    alive = false;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#update(de.c4l.astroiz.entity.Context, int)
   */
  @Override
  public final void update(Context context, int delta)
  {
    this.rotate(spin);
    this.moveAndWrap(context);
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

  public final int getPieceCount()
  {
    return pieceCount;
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#draw(org.newdawn.slick.Graphics)
   */
  @Override
  public final void draw(Graphics graphics)
  {
    // Rotate about the centre, draw, then rotate back so later draws are not turned.
    graphics.rotate(this.position.x, this.position.y, this.angle);
    Images.asteroids[size].drawCentered(this.position.x, this.position.y);
    graphics.rotate(this.position.x, this.position.y, -this.angle);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#collidesWith(de.c4l.astroiz.entity.Sprite )
   */
  @Override
  public final boolean collidesWith(Sprite candidate)
  {
    if ((candidate instanceof Bullet) || (candidate instanceof Ship))
    {
      return Sprite.intersects(this, candidate);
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
    if (other instanceof Bullet)
    {
      Sounds.explosionSound.play();
      other.kill();

      if (this.size != 2)
      {
        // Both pieces start at this position; the first takes the parent's velocity, the second
        // keeps its own random one, and addSprite counts each.
        Asteroid pieceA = new Asteroid(this.position, this.size + 1);
        pieceA.velocity.set(this.velocity);
        world.addSprite(pieceA);
        Asteroid pieceB = new Asteroid(this.position, this.size + 1);
        world.addSprite(pieceB);

        // About one hit in ten drops a pickup.
        if (Math.random() >= 0.9)
        {
          Pickup pickup = new Pickup(this.position, Images.powerup);
          pickup.friction = 1;
          pickup.velocity.x = -1 + (float) Math.random() * 2.1f;
          pickup.velocity.y = -1 + (float) Math.random() * 2.1f;
          pickup.velocity.scale(100);
          world.addSprite(pickup);
        }
      }
      this.alive = false;
    }
    else if (other instanceof Ship)
    {
      other.kill();
    }
  }
}
