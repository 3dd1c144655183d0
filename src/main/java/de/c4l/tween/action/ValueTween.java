package de.c4l.tween.action;

import de.c4l.tween.Easing;
import de.c4l.tween.Tween;

/**
 * A value tween transforms a single float value from x to y in z time with
 * the {@link Easing} e.
 */
public final class ValueTween extends Tween
    {
    /**
     * listener must not be null: it is called right away without a check. easing must not be null
     * either.
     */
    public ValueTween(int duration, float from, float to, Easing easing, ValueListener listener)
        {
        this.duration = duration;
        this.startValue = from;
        this.ease = easing;
        // From 10 to 30 stores 20, which Easing adds to the start value.
        this.change = to - from;

        this.listener = listener;

        /*
         * Let the Listener know we have been fired up and set the current value.
         */
        this.listener.onValue( from );
        }

    @Override
    protected final void start()
        {
        if ( null != this.listener )
            this.listener.onValue( this.startValue );
        }

    /**
     * Returns false with no call once time passes duration. At time == duration the listener still
     * gets the end value.
     */
    @Override
    public final boolean update(int time)
        {
        /*
         * Is the end time reached?
         */
        if ( time > this.duration )
            return false;

        /*
         * Calculate the new value and let the listener know about.
         */
        this.value = this.ease.interpolate( time, this.startValue, this.change, this.duration );
        if ( null != this.listener )
            this.listener.onValue( this.value );

        return true;
        }

    private float value = 0;

    private float startValue = 0;
    private float change = 0;

    private ValueListener listener = null;
    }
