/*
 * Applies the effects spinner's value to the sound store: 0 or less sets the volume to 0 and turns
 * sounds off, and a positive value sets the volume to value/10.
 */
package de.c4l.astroiz.screens;

import de.c4l.ui.ValueChangeListener;

import org.newdawn.slick.openal.SoundStore;

/*package*/ final class SfxVolumeListener implements ValueChangeListener {
	
	/*package*/ SfxVolumeListener(OptionsState state) {}		
	
	@Override
	public final void onValueChanged(int oldValue, int newValue) {
		if (newValue <= 0) {
			SoundStore.get().setSoundVolume(0);
			SoundStore.get().setSoundsOn(false);
		} else {
			// Sounds are turned back on only when the value rises from 0 or less; any other
			// positive change only adjusts the volume.
			if (oldValue <= 0 && newValue > 0) {
				SoundStore.get().setSoundsOn(true);
			}
			
			SoundStore.get().setSoundVolume(
					newValue / 10f);
		}
	}	
}
