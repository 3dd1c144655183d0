package de.c4l.tween.action;

import de.c4l.tween.Tween;

/**
 * A delay function just waiting the time specified.
 */
public final class Delay extends Tween
{
    private int delayTime = 0;

    public Delay(int duration)
    {
        this.delayTime = duration;
    }

    @Override
    protected final void start()
    {}

    @Override
    public final boolean update(int time)
    {
        // Uses its own field; the inherited duration stays 0. Time is measured from start.
        return time < this.delayTime;
    }
}
