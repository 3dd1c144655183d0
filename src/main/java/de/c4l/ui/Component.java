/*
 * Base type for every widget: a position relative to an optional parent, a size, and per-frame
 * update and render. The constructor registers each instance with the context's Input, so mouse
 * events reach it directly. Rendering passes a running offset down the tree, and hit tests build
 * the absolute position by walking up the parent chain.
 */
package de.c4l.ui;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.gui.GUIContext;
import org.newdawn.slick.util.InputAdapter;

public abstract class Component extends InputAdapter {

	/**
	 * Null for top-level components; containers set it when they adopt a child.
	 */
	protected Component parent;
	private GUIContext context;
	private Input input;
	protected float posX;
	protected float posY;
	protected float width;
	protected float height;

	public Component(GUIContext context) {
		super();
		this.context = context;
		this.input = this.context.getInput();
		// Input events can therefore arrive as soon as construction finishes, before layout has
		// set a size.
		this.input.addPrimaryListener(this);
	}

	// Wrapper function
	public final void render(GUIContext container, Graphics g) {
		this.renderAt(container, g, 0, 0);
	}
	
	// draws the component relative to the given parent offset
	protected abstract void renderAt(GUIContext container, Graphics g, float offsetX, float offsetY);
	
	
	public abstract void update(GUIContext container, int delta);
	
	public final float getPosX() {
		return posX;
	}

	public final float getPosY() {
		return posY;
	}

	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public final void setSize(float w, float h) {
		this.width = w;
		this.height = h;
	}

	public final float getAbsoluteX() {
		// Adds each ancestor's offset, e.g. a child at 20 inside a panel at 100 inside a root at 0
		// returns 120.
		if(null != parent)
		return parent.getAbsoluteX() + this.posX;
		else
		return this.posX;
	}
	
	public final float getAbsoluteY() {
		if(null != parent)
		return parent.getAbsoluteY() + this.posY;
		else
		return this.posY;
	}

	public void layout() {
		// do nothing, your job if you like to calculate sizes/positions etc..
	}
	
	// stop receiving input events for all listeners no longer in use
	@Override
	public void setAcceptingInput(boolean flag) {
		// Registration changes only on real transitions, so a component that the constructor
		// already registered is not added a second time.
		if(this.isAcceptingInput() && !flag) {
			this.input.removeListener(this);
		} else if(!this.isAcceptingInput() && flag) {
			this.input.addPrimaryListener(this);
		}
		super.setAcceptingInput(flag);
	}
}
