/*
 * Receives Entered and Leaved notifications from a Button.
 */
package de.c4l.ui;

public interface HoverListener {

	public void onHoverChanged(StateChangeEvent e);

}
