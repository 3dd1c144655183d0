/*
 * A text Button that draws its label in a hover color while the mouse is over it. It reports
 * Entered and Leaved hover transitions and left-button releases inside its bounds to registered
 * listeners. It receives mouse events directly as an input listener, registered when the Component
 * is constructed. Hit tests use absolute coordinates from the parent chain and the width and
 * height set by layout, so layout must run once the text and font are final.
 */
package de.c4l.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.gui.GUIContext;

public final class Button extends Label {

	/**
	 * Created on the first addClickListener call, so it stays null while the button has no
	 * listeners.
	 */
	private ArrayList clickListeners;
	private boolean hovered;
	private Color hoverColor;
	/**
	 * Starts at -1; the button only stores this value for callers.
	 */
	private int index;
	private ArrayList hoverListeners;

	// text button with a normal and a hover color
	public Button(GUIContext container, Font font, String t, Color c, Color hoverColor) {

		super(container, font, t);
		this.hovered = false;
		this.color = new Color(c);
		this.hoverColor = new Color(hoverColor);
		this.index = -1;
	}

	// text button with a normal and a hover color, placed at the given position
	public Button(GUIContext container, float x, float y, Font font, String t, Color c, Color hoverColor) {

		super(container, font, t);
		this.hovered = false;
		this.color = new Color(c);
		this.hoverColor = new Color(hoverColor);
		this.setPosition(x, y);
		this.index = -1;
	}

	@Override
	public final void renderAt(GUIContext container, Graphics g, float offsetX, float offsetY) {
		// Unlike Label, this draws the text in every case and does not draw an image.
		offsetX += this.posX;
		offsetY += this.posY;
		this.font.drawString(offsetX, offsetY, this.text, hovered ? hoverColor : color);
	}

	@Override
	public final void mouseMoved(int oldx, int oldy, int newx, int newy) {

		if (!this.isAcceptingInput()) {
			return;
		}

		// Listeners are told only about changes: moving within the bounds or staying outside fires
		// nothing.
		final boolean oldhovered = this.hovered;
		// Bounds are the absolute position plus the size, e.g. a button at 10,5 inside a panel at
		// 100,50 covers x from 110 to 110 plus its width.
		this.hovered = Rectangle.contains(newx, newy, this.getAbsoluteX(), this.getAbsoluteY(), getWidth(),
				getHeight());

		if (oldhovered && !this.hovered) {
			this.fireHoverEvent(new StateChangeEvent(this, InteractionType.Leaved, newx, newy));

		} else if (!oldhovered && this.hovered) {
			this.fireHoverEvent(new StateChangeEvent(this, InteractionType.Entered, newx, newy));
		}

	}

	@Override
	public final void mouseReleased(int button, int x, int y) {

		if (!this.isAcceptingInput()) {
			return;
		}

		// There is no press tracking, so only the release position counts.
		if (Input.MOUSE_LEFT_BUTTON == button) {
			// hit test against the button's bounds

			if (Rectangle.contains(x, y, this.getAbsoluteX(), this.getAbsoluteY(), getWidth(), getHeight())) {
				if (null != this.clickListeners) {

					// Click listeners run in the order they were added, each receiving this
					// button.
					for (final Iterator c = this.clickListeners.iterator(); c.hasNext();) {
						final ClickListener l = (ClickListener) c.next();
						l.onClick(this);
					}
				}
			}
		}
	}

	public final boolean isHovered() {

		return this.hovered;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int i) {
		this.index = i;
	}

	@Override
	public final void layout() {
		// The size depends only on the text metrics; it stays unchanged when the text or font is
		// null.
		if (null != this.text && null != this.font) {
			this.width = this.font.getWidth(this.text);
			this.height = this.font.getHeight(this.text);
		}

	}

	public final void addClickListener(ClickListener c) {
		if (null == this.clickListeners) {
			this.clickListeners = new ArrayList();
		}
		this.clickListeners.add(c);
	}

	public final void addHoverListener(HoverListener l) {
		if (null == this.hoverListeners) {
			this.hoverListeners = new ArrayList();
		}

		this.hoverListeners.add(l);

	}

	private void fireHoverEvent(StateChangeEvent e) {

		if (null != this.hoverListeners) {

			for (final Iterator i = this.hoverListeners.iterator(); i.hasNext();) {
				final HoverListener l = (HoverListener) i.next();

				l.onHoverChanged(e);

			}
		}
	}

	public final void setAcceptingInput(boolean accepting) {
		super.setAcceptingInput(accepting);
		// Clearing the hover state keeps a disabled button from staying highlighted. After
		// re-enabling, it stays unhovered until the next mouse move.
		this.hovered = false;
	}

}
