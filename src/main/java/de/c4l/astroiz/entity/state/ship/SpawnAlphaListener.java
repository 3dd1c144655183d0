/*
 * Copies each value of SpawningState's blink tweens into its alpha field, which update then
 * applies to the ship image.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.tween.action.ValueListener;

final class SpawnAlphaListener implements ValueListener
{
    private SpawningState spawning;

    SpawnAlphaListener(SpawningState state)
    {
        this.spawning = state;
    }

    public final void onValue(float value)
    {
        this.spawning.alpha = value;
    }

}
