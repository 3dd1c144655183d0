/*
 * Hover handler for the credits back button that plays the selection sound only when the pointer
 * enters it; the constructor ignores its argument.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.assets.Sounds;
import de.c4l.ui.HoverListener;
import de.c4l.ui.InteractionType;
import de.c4l.ui.StateChangeEvent;

/*package*/ final class CreditsSoundListener implements HoverListener {
	
	/*package*/ CreditsSoundListener(CreditsState state) {}		
	
	@Override
	public final void onHoverChanged(StateChangeEvent stateChange) {
		if (InteractionType.Entered == stateChange.getState()) {
			Sounds.selectSound.play();
		}
	}
}
