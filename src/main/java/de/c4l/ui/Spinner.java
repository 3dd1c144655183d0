/*
 * A numeric selector that shows a two-digit value between a "<" and a ">" button, clamped to 0
 * through 10. The buttons receive their own clicks and call DecrementListener or
 * IncrementListener, which change the value through setValue and then call notifyValueChanged.
 * Rendering and input enabling are forwarded to the three child widgets.
 */
package de.c4l.ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.gui.GUIContext;

public final class Spinner extends Component {
	
	private ArrayList listeners;
	private int maxValue = 10;
	private int minValue = 0;;
	/**
	 * Package-visible so the increment and decrement listeners can read it directly; it starts at
	 * 5, matching the initial "05" text.
	 */
	protected int value = 5;
	private Button decrementButton;
	private Button incrementButton;
	private Label valueLabel;

	public Spinner(GUIContext container, Font font, Color textColor, Color hoverColor) {
			super(container);
		this.listeners = new ArrayList();
			// Each child gets this spinner as its parent so that button hit tests include the
			// spinner's position.
			valueLabel = new Label(container, font, "05", hoverColor);
			valueLabel.parent = this;
			valueLabel.layout();
			valueLabel.setPosition(font.getWidth("<") + 10, 0);
			
			decrementButton = new Button(container, font, "<", textColor, hoverColor);
			decrementButton.parent = this;
			decrementButton.layout();
			decrementButton.setPosition(0,0);
			decrementButton.addClickListener(new DecrementListener(this));
			
			incrementButton = new Button(container, font, ">", textColor, hoverColor);
			incrementButton.parent = this;
			incrementButton.layout();
			// The widgets are laid out left to right with 10 px gaps: if "<" is 12 wide and the
			// label 20, the label sits at 22 and ">" at 52. The button position is computed once,
			// so a wider value label is not moved later.
			incrementButton.setPosition(valueLabel.getPosX() + valueLabel.getWidth() + 10, 0);
			incrementButton.addClickListener(new IncrementListener(this));
			
	}
	
	@Override
	public final void layout() {
		// nothing to do..
	}

	@Override
	public final void update(GUIContext container, int delta) {
		//  everything is reactive, no pro-active update necessary 
	}

	@Override
	protected final void renderAt(GUIContext container, Graphics g, float offsetX,
			float offsetY) {
			
			offsetX += this.posX;
			offsetY += this.posY;
			
		valueLabel.renderAt(container, g, offsetX, offsetY);
		decrementButton.renderAt(container, g, offsetX, offsetY);
		incrementButton.renderAt(container, g, offsetX, offsetY);
		
	}

	@Override
	public final void setAcceptingInput(boolean accepting) {
		super.setAcceptingInput(accepting);
		valueLabel.setAcceptingInput(accepting);
		decrementButton.setAcceptingInput(accepting);
		incrementButton.setAcceptingInput(accepting);
		
	}

	
	public final void setValue(int v) {
		
	
		// Out-of-range input is clamped to the nearest bound, e.g. -3 becomes 0 and 14 becomes 10.
		if(v < minValue) {
			v = minValue;
		} else  if( v > maxValue ) {
			v = maxValue;
		} 
			this.value = v;
			
			// Values below 10 get a leading zero, so 7 displays as "07" and 10 as "10".
			if(this.value < 10) {
				this.valueLabel.setText("0" + this.value);	
			} else {
				this.valueLabel.setText("" + this.value);	
			}
			// Layout is redone so the label's size matches the new text.
			this.valueLabel.layout();
	}

	public final void addValueListener(ValueChangeListener listener) {
		this.listeners.add(listener);		
	}
	
	/**
	 * Listeners are called in the order they were added. This method does not compare the two
	 * values.
	 */
	public final void notifyValueChanged(int oldValue, int newValue) {
		
		for (final Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
			final ValueChangeListener v = (ValueChangeListener) iterator.next();
			v.onValueChanged(oldValue, newValue);
		}
	}
}
