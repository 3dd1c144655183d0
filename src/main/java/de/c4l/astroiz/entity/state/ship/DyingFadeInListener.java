/*
 * Writes each value of DyingState's first tween, rising from 0 to 1, into the alpha of the
 * respawning text colour.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.tween.action.ValueListener;

final class DyingFadeInListener implements ValueListener
{
    private DyingState dying;

    DyingFadeInListener(DyingState state)
    {
        this.dying = state;
    }

    public final void onValue(float value)
    {
        this.dying.fadeColor.a = value;
    }
}
