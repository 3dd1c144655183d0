/*
 * Hover event carrying the source component and whether the pointer entered or left it.
 */
package de.c4l.ui;

public final class StateChangeEvent extends ComponentEvent {

	private InteractionType state;

	public StateChangeEvent(Component c, InteractionType state, int mx, int my) {
		super(c);
		this.state = state;

	}

	public final InteractionType getState() {
		return state;
	}

}
