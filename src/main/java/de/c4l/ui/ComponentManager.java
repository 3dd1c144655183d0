/*
 * Holds the top-level components of a screen and forwards update and render to each one in the
 * order it was added. It also remembers whether input is currently enabled, so components added
 * later adopt the current state.
 */
package de.c4l.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.gui.GUIContext;

public final class ComponentManager {
	
	private ArrayList components;
	private boolean acceptingInput;

	public ComponentManager() {
		
		this.components = new ArrayList();	
		this.acceptingInput = true;
	}
	
	/**
	 * Null is ignored and duplicates are kept. A component whose input state differs from the
	 * manager's current setting is switched to match before it is stored.
	 */
	public final void add(Component c) {
		if(null != c) {
			
				if(c.isAcceptingInput() != this.acceptingInput)
					c.setAcceptingInput(this.acceptingInput);
				this.components.add(c);
		}
	}
	
	public final void update(GUIContext container, int delta) {
		for(final Iterator i = this.components.iterator(); i.hasNext();) {
			final Component c = (Component) i.next();
			c.update(container, delta);
		}
	}
	
	public final void render(GUIContext container, Graphics g) {
		for(final Iterator i = this.components.iterator(); i.hasNext();) {
			final Component c = (Component) i.next();
			c.render(container, g);
		}
	}
	
	/**
	 * The flag is stored first so that components added afterwards also receive it.
	 */
	public final void setChildrenAcceptingInput(boolean accepting) {
		this.acceptingInput = accepting;
		for(final Iterator i = this.components.iterator(); i.hasNext();) {
			final Component c = (Component) i.next();
			c.setAcceptingInput(accepting);
		}
	}
	
	
}
