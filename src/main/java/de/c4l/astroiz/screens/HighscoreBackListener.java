/*
 * Click handler for the highscore screen's back button; it asks the shared game to enter the main
 * menu state with the application's fade-out and fade-in transitions.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.ui.Button;
import de.c4l.ui.ClickListener;

/*package*/ final class HighscoreBackListener implements ClickListener {
	
	private HighscoreState state;
	
	/*package*/ HighscoreBackListener(HighscoreState state) {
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
