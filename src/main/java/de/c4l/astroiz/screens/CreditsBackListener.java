/*
 * Click handler for the credits screen's back button; it moves the shared game from the credits
 * state to the main menu, using the application's fade-out and fade-in transitions.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.ui.Button;
import de.c4l.ui.ClickListener;

/*package*/ final class CreditsBackListener implements ClickListener {
	
	private CreditsState state;

	/*package*/ CreditsBackListener(CreditsState state) {
		this.state = state;
	}
	
	@Override
	public final void onClick(final Button button) {
		state.stateGame.enterState(
				MainMenuState.STATE_ID,
				Application.fadeOut(),
				Application.fadeIn());
	}	
}
