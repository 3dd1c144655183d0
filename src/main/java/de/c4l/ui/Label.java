/*
 * A static widget that draws a text, an image, or both at its position, with the text drawn first
 * and the image over it at the same origin. Nothing in the label changes over time, so update does
 * nothing. Its size comes from layout, which has to be called again after the text changes.
 */
package de.c4l.ui;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.gui.GUIContext;

// just a label
public class Label extends Component {

	protected Font font;
	protected String text;
	protected Color color;
	private Image image;
	/**
	 * Cached by setText so that rendering skips null or empty text without checking it each frame.
	 */
	private boolean hasText;
	private boolean hasImage;

	public Label(GUIContext container, Font fnt, String t) {
		this(container, fnt, t, Color.black);
	}
	
	public Label(GUIContext container, Image img) {
		// Passing null for the text leaves hasText false, so only the image is drawn.
		this(container, null, null, Color.black);
		this.image = img;
		this.hasImage = null != img;
	}

	public Label(GUIContext container, Font fnt, String t, Color c) {
		super(container);
		this.setText(t);
		this.font = fnt;
		// The color is copied, so later changes to the caller's Color object do not reach the
		// label.
		this.color = new Color(c);
	}

	public void update(GUIContext container, int delta) {
		// NOOP (property {Label.text} not requiring an update call while instance life
		// active)
	}

	protected void renderAt(GUIContext container, Graphics g, float offsetX, float offsetY) {

		offsetX += this.posX;
		offsetY += this.posY;
		if(hasText) {
			this.font.drawString(offsetX, offsetY, this.text, this.color);
		}
		if(hasImage) {
			image.draw(offsetX, offsetY);
		}
	}

	public final String getText() {
		return this.text;
	}

	public final void setText(String t) {
		this.text = t;
		this.hasText = null != t && t.length() != 0;
	}

	@Override
	public void layout() {

		// The size is the larger of the text box and the image in each dimension, e.g. text 40x12
		// with an image 32x32 gives 40x32.
		if (null != this.font && null != this.text) {
			this.width = this.font.getWidth(this.text);
			this.height = this.font.getHeight(this.text);
		}
		if (null != this.image) {
			this.width = Math.max(this.width, this.image.getWidth());
			this.height = Math.max(this.height, this.image.getHeight());
		}

	}

}
