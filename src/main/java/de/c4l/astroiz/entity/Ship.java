/*
 * Player ship whose behaviour is split into playing, spawning and dying states held by a state
 * machine. Update, draw, collision events, kill and spawn all forward to that machine. It owns a
 * Gun that fires the bullet image. Collecting a pickup restarts the pickup sound, shortens the gun
 * cooldown and lets World score and remove the pickup.
 */
package de.c4l.astroiz.entity;

import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.entity.state.StateMachine;
import de.c4l.astroiz.entity.state.ship.DyingState;
import de.c4l.astroiz.entity.state.ship.PlayingState;
import de.c4l.astroiz.entity.state.ship.ShipPhase;
import de.c4l.astroiz.entity.state.ship.SpawningState;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Ship.
 */
public final class Ship extends Sprite
{
  private StateMachine stateMachine;
  private Image        image;
  private Gun          gun;
  private float        width;
  private float        height;
  private Player       player;
  private Context      context;

  public Ship(Context context, Player player, Image image)
  {
    // Start point offset from the screen centre using integer sizes: on an 800 by 600 screen it is
    // (351, 314).
    super(new Vector2f(context.container.getWidth() / 2 - 65 + 16, context.container.getHeight() / 2 - 2 + 16));
    this.radius = 10;
    this.image = image;
    this.player = player;
    this.gun = new Gun(this, Images.bullet);
    this.width = image.getWidth();
    this.height = image.getHeight();

    // No state is activated here; World calls spawn when a level starts, which switches to the
    // spawning state.
    stateMachine = new StateMachine();
    stateMachine.addState(new PlayingState(stateMachine, this));
    stateMachine.addState(new SpawningState(stateMachine, this));
    stateMachine.addState(new DyingState(stateMachine, this));
    // Kept because draw receives only the Graphics, while rendering the states takes the context.
    this.context = context;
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

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#kill()
   */
  @Override
  public final void kill()
  {
    // Unlike the base kill, this leaves alive untouched and switches to the dying state, so this
    // call does not make World drop the ship from its list.
    stateMachine.activate(ShipPhase.Dying);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#update(de.c4l.astroiz.entity.Context, int)
   */
  @Override
  public final void update(Context context, int delta)
  {
    stateMachine.update(context, delta);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#draw(org.newdawn.slick.Graphics)
   */
  @Override
  public final void draw(Graphics graphics)
  {
    stateMachine.render(context, graphics);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#collidesWith(de.c4l.astroiz.entity.Sprite )
   */
  @Override
  public final boolean collidesWith(Sprite candidate)
  {
    // Only asteroids and pickups are tested against the ship.
    if (!((candidate instanceof Asteroid) || (candidate instanceof Pickup)))
    {
      return false;
    }
    return Sprite.intersects(this, candidate);
  }

  /*
   * (non-Javadoc)
   * @see de.c4l.astroiz.entity.Sprite#onCollide(de.c4l.astroiz.entity.World,
   * de.c4l.astroiz.entity.Sprite)
   */
  @Override
  public final void onCollide(World world, Sprite other)
  {
    // The active state decides how the collision is handled.
    stateMachine.handleEvent(world, other);
  }

  public final void spawn()
  {
    stateMachine.activate(ShipPhase.Spawning);
  }

  public final Player getPlayer()
  {
    return player;
  }

  public final Image getImage()
  {
    return image;
  }

  public final Gun getGun()
  {
    return gun;
  }

  public final void collectPickup(World world, Pickup pickup)
  {
    // Stopping first makes back-to-back pickups restart the sound.
    if (Sounds.pickupSound.playing())
    {
      Sounds.pickupSound.stop();
    }
    Sounds.pickupSound.play();
    gun.reduceCooldown();
    world.awardPickup(pickup);
  }
}
