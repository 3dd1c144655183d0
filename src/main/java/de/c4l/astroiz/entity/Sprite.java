package de.c4l.astroiz.entity;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * Sprite.
 */
public abstract class Sprite
{
  /**
   * 2D vector of the position.
   */
  protected Vector2f          position;

  /**
   * 2D vector of the velocity.
   */
  protected Vector2f          velocity;
  /**
   * Unit vector rebuilt from angle in moveAndWrap; thrust uses the value from the last move.
   */
  private Vector2f            heading;
  protected float             angle      = 0;
  private float               angleRange = 360;

  /**
   * Maximum speed.
   */
  protected float             maxSpeed   = 1500;
  /**
   * Applied once per frame, not per second: 0.96 leaves about 66% of the speed after 10 frames.
   */
  protected float             friction   = 0.96f;
  protected boolean           alive      = true;

  /**
   * Radius is used for collision detection.
   */
  protected float             radius     = 16;

  /**
   * Constructor.
   */
  public Sprite(Vector2f position)
  {
    // Copied, so a caller may pass in another sprite's position without the two sharing it.
    this.position = new Vector2f(position);
    this.velocity = new Vector2f();
    this.heading = new Vector2f(0, 1);
    this.alive = true;
  }

  /**
   * Is trivially overriden in subclasses.
   * 
   * @param candidate
   *          Other object to collide against.
   * @return always false.
   */
  public boolean collidesWith(Sprite candidate)
  {
    // World tests each pair once, and only the earlier sprite in its list calls collidesWith and
    // onCollide.
    return false;
  }

  public void onCollide(World world, Sprite other)
  {

  }

  /** Can be overridden in subclasses. */
  public void kill()
  {
    alive = false;
  }

  public abstract void draw(Graphics graphics);

  public abstract void update(Context context, int delta);

  public abstract float getWidth();

  public abstract float getHeight();

  /** Updates the object's position. */
  public final void moveAndWrap(Context context)
  {
    // get radian.
    float r = (float) Math.toRadians(this.angle);
    // Angle 0 points up (0,-1) because screen y grows downward; 90 degrees points right (1,0).
    this.heading.set((float) Math.sin(r), (float) -Math.cos(r));

    // friction.
    this.velocity.scale(this.friction);

    // apply.
    this.position.add(new Vector2f(this.velocity).scale(Context.delta));

    // screen wrap.
    float xedge = 4 + (this.getWidth() * 0.5f);
    float yedge = 4 + (this.getHeight() * 0.5f);
    if (this.position.x < -xedge)
    {
      this.position.x = context.container.getWidth() + xedge;
    }
    else if (this.position.x > (context.container.getWidth() + xedge))
    {
      this.position.x = -xedge;
    }
    // The top edge is y = 32 because World draws a 32 px status strip across the top.
    if (this.position.y < 32 - yedge)
    {
      this.position.y = context.container.getHeight() + yedge;
    }
    else if (this.position.y > (context.container.getHeight() + yedge))
    {
      this.position.y = 32 - yedge;
    }
  }

  /** Rotates the Sprite with the given rotation in degrees. */
  public final void rotate(float rotation)
  {
    // Rotation is in degrees per second. The % keeps angle inside (-360, 360), and negative angles
    // stay negative.
    this.angle += (rotation * Context.delta);
    this.angle %= 360;
  }

  /** Thrusts the object forward with the given amount of force. */
  public final void thrust(float thrust)
  {
    // Copies heading so it is not changed; scaling by delta makes thrust an acceleration per
    // second.
    this.velocity.add(new Vector2f(this.heading).scale(thrust).scale(Context.delta));
  }

  public final boolean isAlive()
  {
    return alive;
  }

  /**
   * Calculates collision intersection between sprites.
   * 
   * @param first
   *          First object.
   * @param second
   *          Second object to collide against.
   * @return true if they intersect.
   */
  public final static boolean intersects(Sprite first, Sprite second)
  {
    // Compares squared distances to avoid a square root; touching circles count as a hit. Radii 10
    // and 26 give a limit of 1296.
    float r = first.radius + second.radius;
    r *= r;
    float x = (first.position.x - second.position.x);
    x *= x;
    float y = (first.position.y - second.position.y);
    y *= y;
    return (x + y <= r);
  }

  public final float getAngle()
  {
    return angle;
  }

  public final void setAngle(float angle)
  {
    this.angle = angle;
  }

  public final float getAngleRange()
  {
    return angleRange;
  }

  public final Vector2f getPosition()
  {
    return position;
  }

  public final Vector2f getVelocity()
  {
    return velocity;
  }

  public final Vector2f getHeading()
  {
    return heading;
  }

  public final float getMaxSpeed()
  {
    return maxSpeed;
  }
}
