/*
 * Contract for one ship phase: StateMachine resets it on activation, forwards update, render and
 * handleEvent to it, and finds it by equals against a phase identifier.
 */
package de.c4l.astroiz.entity.state;

import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;

import org.newdawn.slick.Graphics;

public interface ShipState
{
    public void reset();
    
    public void render(Context context, Graphics g);

    public void update(Context context, int delta);

    public void handleEvent(World world, Sprite other);
    
    public boolean equals(Object id);
}
