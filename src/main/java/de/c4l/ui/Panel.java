/*
 * A container that positions child components relative to itself and forwards update, render and
 * input enabling to them in the order they were added. Children rendered later are drawn over
 * earlier ones. The panel sets each child's parent link, so children report absolute positions
 * that include the panel's offset.
 */
package de.c4l.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.gui.GUIContext;

// just a dumb rectangle? Use it as sub-region definition for more complex components as dialogs or selectors, menus etc. ..
public final class Panel extends Component {
	
	private ArrayList children;

	public Panel(GUIContext container) {
			super(container);
			this.children = new ArrayList();
		
	}
	
	/**
	 * The parent is set before layout so that the child knows its container. The active flag
	 * applies only until the next setAcceptingInput call on the panel, which overrides every
	 * child.
	 */
	public final void add(Component c, boolean active ){
		c.parent = this;
		c.layout();
		c.setAcceptingInput(active);
		this.children.add(c);
	}


	@Override
	public final void update(GUIContext container, int delta) {
		for(final Iterator i = this.children.iterator(); i.hasNext(); ) {
			final Component c = (Component) i.next();
			c.update(container, delta);
		}
		
	}

	@Override
	protected final void renderAt(GUIContext container, Graphics g, float offsetX,
			float offsetY) {
			
			
			for(final Iterator i = this.children.iterator(); i.hasNext(); ) {
			final Component c = (Component) i.next();
			// The panel adds only its own position; each child then adds its own position inside
			// its renderAt.
			c.renderAt(container, g, offsetX + this.posX, offsetY + this.posY);
		}
	}

	@Override
	public final void setAcceptingInput(boolean accepting) {
		// The panel's own state changes first, then every child receives the same value.
		super.setAcceptingInput(accepting);
		for(final Iterator i = this.children.iterator(); i.hasNext(); ) {
			final Component c = (Component) i.next();
			c.setAcceptingInput(accepting);
		}
		
	}
	
	

}
