/*
 * Identifiers passed to StateMachine.activate, matched by each state's equals.
 */
package de.c4l.astroiz.entity.state.ship;

public enum ShipPhase
{
    Spawning, Playing, Warping, Dying;
}
