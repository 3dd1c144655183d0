/*
 * Hover handler for the options back button that plays the selection sound only on Entered events;
 * the state passed to the constructor is not kept.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.assets.Sounds;
import de.c4l.ui.HoverListener;
import de.c4l.ui.InteractionType;
import de.c4l.ui.StateChangeEvent;

/*package*/ final class OptionsSoundListener implements HoverListener {
	
	/*package*/ OptionsSoundListener(OptionsState state) {
	}
	
	@Override
	public final void onHoverChanged(StateChangeEvent stateChange) {
		if(InteractionType.Entered == stateChange.getState()) {
			Sounds.selectSound.play();
		}	
	}
}
