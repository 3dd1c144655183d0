package de.c4l.tween;

/**
 * The Tween is the base class for all transformations.
 * <br/>
 * <br/>
 * A Tween may use an {@link Easing} type and will be updated
 * with the time passed since it was started.
 */
public abstract class Tween
    {
    protected abstract void start();

    /**
     * dt is the time since start(), not a frame delta; return false once done.
     */
    public abstract boolean update(int dt);

    protected Easing ease = null;

    protected int duration = 0;
    }
