/*
 * Writes each value of DyingState's second tween, falling from 1 to 0, into the alpha of the
 * respawning text colour.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.tween.action.ValueListener;

final class DyingFadeOutListener implements ValueListener
{
    private DyingState dying;

    DyingFadeOutListener(DyingState state)
    {
        this.dying = state;
    }

    public final void onValue(float value)
    {
        this.dying.fadeColor.a = value;
    }
}
