/*
 * Back-button handler for the options screen: it saves the current sound settings as user
 * preferences, fades out the options music, and returns to the main menu.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.launcher.Launcher;
import de.c4l.ui.Button;
import de.c4l.ui.ClickListener;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.newdawn.slick.openal.SoundStore;

/*package*/ final class OptionsBackListener implements ClickListener {

	private OptionsState state;
	
	/*package*/ OptionsBackListener(OptionsState state) {
		this.state = state;
	}
	
	@Override	
	public final void onClick(final Button button) {
		// Save user preferences
		savePreferences();

		// Stop music
		if (state.music.playing()) {
			// The fade lasts 1.5 s and stops the music at the end; OptionsState.enter cancels it
			// on the next visit.
			state.music.fade(1500, 0, true);
		}

		state.stateGame.enterState(
				MainMenuState.STATE_ID,
				Application.fadeOut(),
				Application.fadeIn());
	}
	
	/**
	 * Stores the sound store's current volumes and on/off flags under four preference keys and
	 * then flushes them to storage.
	 */
	private static void savePreferences() {
		Preferences pref = Launcher.getPreferences();
		pref.putFloat("sfx_vol", SoundStore.get().getSoundVolume());
		pref.putFloat("music_vol", SoundStore.get().getMusicVolume());
		pref.putBoolean("sfx_on", SoundStore.get().soundsOn());
		pref.putBoolean("music_on", SoundStore.get().musicOn());
		// If the flush throws a BackingStoreException, it is ignored, so the menu change still
		// happens.
		try {
			pref.flush();
		} catch (BackingStoreException e) {
		}
	}
}
