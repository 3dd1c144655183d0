/*
 * Kinds of pointer interaction reported in StateChangeEvent, such as Button's Entered and Leaved.
 */
package de.c4l.ui;

public enum InteractionType {
	Entered, Leaved, Clicked

}
