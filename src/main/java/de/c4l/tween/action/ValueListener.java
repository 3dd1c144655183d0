package de.c4l.tween.action;

/**
 * This event-listener class is used in the {@link ValueTween}.
 * 
 * </br>
 * The event 'onValue(float)' is called with the new value on every update.
 */
public interface ValueListener
    {
    /**
     * Called from the constructor, start() and every update.
     */
    public void onValue(float value);
    }
