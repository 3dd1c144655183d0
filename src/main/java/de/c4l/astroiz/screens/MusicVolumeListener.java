/*
 * Applies the music spinner's value to the sound store and to OptionsState's music: 0 or less
 * mutes and stops it, and a positive value sets the volume to value/10, so a value of 7 gives 0.7.
 */
package de.c4l.astroiz.screens;

import de.c4l.ui.ValueChangeListener;

import org.newdawn.slick.openal.SoundStore;

/*package*/ final class MusicVolumeListener implements ValueChangeListener {
	
	private OptionsState state;

	/*package*/ MusicVolumeListener(OptionsState state) {
		this.state = state;
	}			
	
	@Override
	public final void onValueChanged(final int oldValue, final int newValue) {
		if (newValue <= 0) {
			state.music.stop();
			SoundStore.get().setMusicOn(false);
			SoundStore.get().setMusicVolume(0);
		} else {
			// Music is turned back on and restarted only when the value rises from 0 or less to a
			// positive value; moving from 3 to 4 just changes the volume.
			if(oldValue <= 0 && newValue > 0) {
				SoundStore.get().setMusicOn(true);
				state.music.loop();
			}				

			SoundStore.get().setMusicVolume(
					newValue / 10f);
		}
	}	
}
