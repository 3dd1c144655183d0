/*
 * Keeps a ship's phase states in a list and delegates each frame's update, render and collision
 * handling to the one that is current.
 */
package de.c4l.astroiz.entity.state;

import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Graphics;

public final class StateMachine
{
    private ArrayList states = new ArrayList();

    private ShipState current;

    public final void addState(ShipState state)
    {
        // The first state added becomes current and is reset at once, so the machine has a target
        // as soon as it holds one state; later additions only join the list.
        if (null == this.current) {
            this.current = state;
            this.current.reset();
        }
        this.states.add(state);
    }

    /**
     * Searches linearly using each state's equals(id), and the first match is made current and
     * reset, even if it is already current. An id with no match leaves the current state
     * unchanged.
     */
    public final void activate(Object id)
    {
        Iterator i = this.states.iterator();
        while (i.hasNext()) {
            ShipState state = (ShipState) i.next();
            if (state.equals(id)) {
                this.current = state;
                this.current.reset();
                return;
            }
        }
    }

    public final void update(Context context, int delta)
    {
        // Requires at least one addState call first; until then current is null.
        this.current.update(context, delta);
    }

    public final void render(Context context, Graphics g)
    {
        this.current.render(context, g);
    }

    public final void handleEvent(World world, Sprite other)
    {
        this.current.handleEvent(world, other);
    }
}
