/*
 * Click handler that raises its Spinner's value by one, notifies the spinner's listeners and plays
 * the select sound.
 */
package de.c4l.ui;

import de.c4l.astroiz.assets.Sounds;

final class IncrementListener implements ClickListener {
	
	
	private Spinner spinner;

	
	IncrementListener(Spinner spin) {
		
		this.spinner = spin;
	}


	@Override
	public final void onClick(Button src) {
		// Reading the value after setValue hands listeners the clamped number; at the maximum old
		// and new are both 10.
		int oldValue = this.spinner.value;
		     this.spinner.setValue(this.spinner.value + 1);
		int newValue = this.spinner.value;
		this.spinner.notifyValueChanged(oldValue, newValue);
		Sounds.selectSound.play();
		
	}

}
