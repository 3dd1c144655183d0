/*
 * A Label that draws a black outline around its area and, during alternate blink phases, an
 * underscore just after its text, like a text input caret. The area is fixed at 100 wide and one
 * font line high; update must run each frame with elapsed milliseconds to drive the blink.
 */
package de.c4l.ui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.gui.GUIContext;

public final class BlinkingCursor extends Label{
	
	private int blinkCountdown;
	private int blinkInterval;
	private boolean cursorVisible;

	
	public BlinkingCursor(GUIContext cont, Font fnt) {
		super(cont,fnt,"");
		this.blinkCountdown = 0;
		this.blinkInterval = 500;
		this.cursorVisible = false;
		this.setSize(100, fnt.getLineHeight());
	}
	
	/**
	 * Counts down by the elapsed time and flips visibility on reaching zero or below, then
	 * restarts from 500. With 16 ms frames that is a flip every 32 frames; the initial countdown
	 * of 0 makes the first update show the caret.
	 */
	public final void update(GUIContext c, int delta) {
		this.blinkCountdown -= delta;
		if(blinkCountdown <= 0) {
			cursorVisible = !cursorVisible;
			blinkCountdown = this.blinkInterval;
		}
	}
	
	protected final void renderAt(GUIContext c, Graphics g, float offsetx, float offsety) {
		
		float x = offsetx + this.posX;
		float y = offsety + this.posY;
		
		g.setColor(Color.black);
		
		g.drawRect(x - 2, y - 2, this.width + 2, this.height + 2 );
		
		if(cursorVisible) {
			// The caret is placed at the current text width, so it follows the text as it grows.
			this.font.drawString(x + font.getWidth(this.getText()) , y, "_", this.color);
			
		}
		// the label adds its own position to the parent offset
		super.renderAt(c, g, offsetx, offsety);
	}

}
