/*
 * Receives a Spinner's old and new value after each button click.
 */
package de.c4l.ui;

public interface ValueChangeListener {
	public void onValueChanged(int oldValue, int newValue);

}
