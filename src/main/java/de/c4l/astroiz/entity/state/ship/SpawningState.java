/*
 * Runs the ship's respawn phase: after a 250 ms pause the ship image fades out and back in three
 * times, then the machine switches to Playing. Meanwhile the player can already steer, thrust and
 * fire exactly as in play, and pickups are collected, but asteroid collisions are ignored.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Pickup;
import de.c4l.astroiz.entity.Ship;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;
import de.c4l.astroiz.entity.state.ShipState;
import de.c4l.astroiz.entity.state.StateMachine;
import de.c4l.tween.Easing;
import de.c4l.tween.TweenSequence;
import de.c4l.tween.action.Delay;
import de.c4l.tween.action.ValueListener;
import de.c4l.tween.action.ValueTween;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

public final class SpawningState implements ShipState
{
    private StateMachine owner;
    private Ship ship;
    /**
     * Package-visible so the listener can write it; 1 means fully opaque.
     */
    float alpha = 1f;
    private TweenSequence timeline;
    private ValueListener alphaListener;

    public SpawningState(StateMachine owner, Ship ship)
    {
        // One listener is shared by all six tweens, since every one writes the same field.
        this.alphaListener = new SpawnAlphaListener(this);
        
        this.owner = owner;
        this.ship = ship;
        
        this.alpha = 1f;
        // short pause, then the ship blinks three times
        this.timeline = new TweenSequence();
        this.timeline.add(new Delay(250));
        // Each tween lasts 250 ms, so the timeline finishes after 250 + 6 × 250 = 1750 ms; the
        // last tween ends at 1, leaving the ship visible.
        this.timeline.add(new ValueTween(250, 1f, 0f, Easing.Linear, this.alphaListener));
        this.timeline.add(new ValueTween(250, 0f, 1f, Easing.Linear, this.alphaListener));
        this.timeline.add(new ValueTween(250, 1f, 0f, Easing.Linear, this.alphaListener));
        this.timeline.add(new ValueTween(250, 0f, 1f, Easing.Linear, this.alphaListener));
        this.timeline.add(new ValueTween(250, 1f, 0f, Easing.Linear, this.alphaListener));
        this.timeline.add(new ValueTween(250, 0f, 1f, Easing.Linear, this.alphaListener));
    }
    
    public final void reset()
    {
        // Restarts the sequence from the opening pause each time this phase is activated.
        this.timeline.reset();
    }

    public final void update(Context context, int delta)
    {
        this.timeline.update(delta);
        // The alpha is set on the ship's shared image, so the value left by the last tween carries
        // over into Playing's drawing.
        this.ship.getImage().setAlpha(this.alpha);

        if (this.timeline.isFinished()) {
            // The switch happens mid-update, and the input and movement below still run this
            // frame.
            this.owner.activate(ShipPhase.Playing);
        }

        Input input = context.container.getInput();

        if (input.isKeyDown(Input.KEY_LEFT)) {
            this.ship.rotate(-this.ship.getAngleRange());
        }
        if (input.isKeyDown(Input.KEY_RIGHT)) {
            this.ship.rotate(this.ship.getAngleRange());
        }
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
        // Only pickups count here; asteroids pass through while the ship blinks.
        if (other instanceof Pickup) {
            this.ship.collectPickup(world, (Pickup) other);
        }
    }

    public final void render(Context context, Graphics g)
    {
        Vector2f pos = this.ship.getPosition();
        float angle = this.ship.getAngle();

        g.rotate(pos.x, pos.y, angle);
        this.ship.getImage().drawCentered(pos.x, pos.y);
        g.rotate(pos.x, pos.y, -angle);
    }

    public final boolean equals(Object id)
    {
        if (id == ShipPhase.Spawning) {
            return true;
        }
        return false;
    }
}
