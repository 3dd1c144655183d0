/*
 * Event base that records which component an event came from.
 */
package de.c4l.ui;

public class ComponentEvent {
	
	private Component component;

	public ComponentEvent(Component c) {
		this.component = c;
	}

	public final Component getComponent() {
		return component;
	}

	
}
