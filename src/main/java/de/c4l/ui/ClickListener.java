/*
 * Callback that a Button invokes when it is left-clicked.
 */
package de.c4l.ui;

public interface ClickListener {

	public void onClick(Button src);

}
