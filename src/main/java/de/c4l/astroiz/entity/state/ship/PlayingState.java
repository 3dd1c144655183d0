/*
 * Drives the ship during normal play. Each update reads the arrow keys to rotate and thrust, fires
 * the gun while space is held, then moves the ship with wrapping and advances the gun's timer.
 * Hitting an Asteroid kills the ship, a Pickup is collected, and any other sprite is ignored.
 * Rendering rotates the graphics around the ship's position so the image is drawn turned by the
 * ship's angle.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.astroiz.entity.Asteroid;
import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Pickup;
import de.c4l.astroiz.entity.Ship;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;
import de.c4l.astroiz.entity.state.ShipState;
import de.c4l.astroiz.entity.state.StateMachine;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

public final class PlayingState implements ShipState
{
    private StateMachine owner;
    private Ship ship;

    public PlayingState(StateMachine owner, Ship ship)
    {
        this.owner = owner;
        this.ship = ship;
        this.owner.toString();
    }

    /**
     * Nothing to restore on activation, since this phase keeps no timers of its own.
     */
    public final void reset()
    {}

    public final void update(Context context, int delta)
    {
        Input input = context.container.getInput();

        if (input.isKeyDown(Input.KEY_LEFT)) {
            // Left and right are checked separately, so holding both applies both rotations in the
            // same frame.
            this.ship.rotate(-this.ship.getAngleRange());
        }
        if (input.isKeyDown(Input.KEY_RIGHT)) {
            this.ship.rotate(this.ship.getAngleRange());
        }
        // Up wins when both are held; down thrusts backwards with the negated maximum speed.
        if (input.isKeyDown(Input.KEY_UP)) {
            this.ship.thrust(this.ship.getMaxSpeed());
        } else if (input.isKeyDown(Input.KEY_DOWN)) {
            this.ship.thrust(-this.ship.getMaxSpeed());
        }
        if (input.isKeyDown(Input.KEY_SPACE)) {
            this.ship.getGun().fire(context.world);
        }

        this.ship.moveAndWrap(context);
        this.ship.getGun().update(delta);
    }

    public final void handleEvent(World world, Sprite other)
    {
        if (other instanceof Asteroid) {
            this.ship.kill();
        } else if (other instanceof Pickup) {
            this.ship.collectPickup(world, (Pickup) other);
        }
    }

    public final void render(Context context, Graphics g)
    {
        Vector2f pos = this.ship.getPosition();
        float angle = this.ship.getAngle();

        g.rotate(pos.x, pos.y, angle);
        this.ship.getImage().drawCentered(pos.x, pos.y);
        // Undoing the rotation restores the transform for whatever is drawn next.
        g.rotate(pos.x, pos.y, -angle);
    }

    public final boolean equals(Object id)
    {
        if (id == ShipPhase.Playing) {
            return true;
        }
        return false;
    }
}
