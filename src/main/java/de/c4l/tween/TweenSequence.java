package de.c4l.tween;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Timeline of {@link Tween}s, played one after another.
 */
public final class TweenSequence
{
    /**
     * Just a time counter keeping track of the time used for the current Tween.
     */
    private int time = 0;

    /**
     * The sequence of the Tweens.
     */
    private ArrayList tweens = null;

    /**
     * The current Tween to update.
     */
    private Tween current = null;

    /**
     * The index keeps track of the current Tween.
     */
    private int index = -1;

    /**
     * Is the Sequence finished or not.
     */
    private boolean finished = false;

    /**
     * If it loops or not.
     */
    private boolean loop = false;

    /**
     * Uses default value: loop = false
     */
    public TweenSequence()
    {
        this( false );
    }

    /**
     * @param loop whether the sequence restarts after the last Tween
     */
    public TweenSequence(boolean loop)
    {
        this.tweens = new ArrayList();
        this.time = 0;
        this.loop = loop;
    }

    /**
     * Add a Tween.
     * 
     * @param tween
     */
    public final void add(Tween tween)
    {
        // Tweens must not be null: update and reset call start() on them.
        this.tweens.add( tween );
    }

    /**
     * Called once per frame with the frame's delta in ms. When a Tween ends, the next one is
     * started on the following call, not in the same call. An empty sequence is finished after the
     * first call.
     */
    public final void update(int delta)
    {
        /*
         * If there is no current Tween find the next one. If loop and no further
         * Tweens exist: reset the sequence.
         */
        if ( null == this.current )
        {
            // index starts at -1, so the first lookup picks element 0.
            if ( ( this.index + 1 ) < this.tweens.size() )
            {
                this.current = (Tween)this.tweens.get( ++this.index );
                this.current.start();

                // Each Tween sees the time since its own start, not the sequence time.
                this.time = 0;
            }
            else if ( this.loop && !this.tweens.isEmpty() )
                reset();
        }

        /*
         * If there are no Tweens to do we should be finished.
         */
        if ( null == this.current )
            this.finished = true;
        else
        /*
         * There is an current Tween: we are not finished yet.
         */
        {
            /*
             * Increase the timer and let the current Tween do its job. If the
             * Tween is finished we set the current to null and let do the
             * sequence its job to find the next one.
             */
            this.time += delta;
            // The Tween gets the accumulated time, not the delta, and returns false once it is
            // done.
            if ( !this.current.update( this.time ) )
                this.current = null;
        }
    }

    /**
     * Removes all Tweens and resets the sequence.
     * 
     * @see #reset()
     */
    public final void clear()
    {
        // Emptied first so reset() has no Tweens left to restart.
        this.tweens.clear();
        reset();
    }

    /**
     * Resets the whole timeline allowing simple restart of the Tween.
     */
    public final void reset()
    {
        this.current = null;
        this.index = -1;
        this.time = 0;
        this.finished = false;

        // The loop body is empty: every Tween is restarted in the update clause, in list order, so
        // value listeners get their start values again.
        for ( final Iterator it = this.tweens.iterator(); it.hasNext(); ( (Tween)it.next() ).start() );
    }

    /**
     * Is the sequence finished or not.
     */
    public final boolean isFinished()
    {
        return this.finished;
    }
}
