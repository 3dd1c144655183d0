/*
 * Options screen with two spinners, for sound effects and music volume, and a back button. init
 * sets each spinner from the sound store's current volume on a 0–10 scale. The volume listeners
 * apply spinner changes immediately and use the package-visible music field, so the music listener
 * can stop or restart the music. OptionsBackListener uses stateGame and music to save, fade out
 * and leave. The components take input only between enter and leave.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.ui.Button;
import de.c4l.ui.ComponentManager;
import de.c4l.ui.Label;
import de.c4l.ui.Spinner;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public final class OptionsState extends BasicGameState {

	public static final int STATE_ID = Application.nextId();
	
	private ComponentManager components;
	private Button backButton;
	/*package*/ StateBasedGame stateGame;
	/*package*/ Music music;
	
	@Override
	public int getID() {
		return STATE_ID;
	}

	@Override
	public void enter(final GameContainer container, final StateBasedGame game) {
		components.setChildrenAcceptingInput(true);
		music.loop();
		// Drops the fade begun by Back on the last visit; it would run on and stop the music.
		music.fade(0, 1f, false);
	}
	
	@Override
	public void leave(final GameContainer container, final StateBasedGame game) {
		components.setChildrenAcceptingInput(false);
		// Stopping here ends the music even if the back button's fade has not finished.
		music.stop();
	}	
	
	@Override
	public void init(final GameContainer container, final StateBasedGame game) throws SlickException {
		// init music
		stateGame = game;
		// The same track plays here as in the main menu, but through a separate Music object that
		// belongs to this state.
		music     = new Music("res/music/Sample Artist - 01 - Black Frames Intro.ogg", true);
		
		// Init UI
		components = new ComponentManager();
		
		backButton = new Button(container, Fonts.titleFont, TextKeys.back, Color.black, Color.gray);
		backButton.layout();
		backButton.setPosition(10, container.getHeight() - 10f - backButton.getHeight());
		backButton.addClickListener(new OptionsBackListener(this));
		backButton.addHoverListener(new OptionsSoundListener(this));
		components.add(backButton);
		
		// Each row has a label at x 10 and a spinner at x 150; the rows are at y 52 and y 78.
		float currentY    = 52f;
		final float colX  = 10f;
		
		final Label sfxLabel = new Label(container, Fonts.titleFont, TextKeys.sfx+":", Color.black);
		sfxLabel.setPosition(colX, currentY);
		components.add(sfxLabel);
		
		final Spinner sfxSpinner = new Spinner(container, Fonts.titleFont, Color.gray, Color.black);
		sfxSpinner.setPosition(colX + 140f, currentY);
		// Volumes in the 0–1 range are turned into whole spinner steps by truncation; for example,
		// 0.75 becomes 7, and the listeners map a value back as value/10.
		sfxSpinner.setValue((int)(SoundStore.get().getSoundVolume() * 10f));
		sfxSpinner.addValueListener(new SfxVolumeListener(this));
		components.add(sfxSpinner);
		
		currentY += 26f;
		
		final Label musicLabel = new Label(container, Fonts.titleFont, TextKeys.music+":", Color.black);
		musicLabel.setPosition(colX, currentY);
		components.add(musicLabel);
		
		final Spinner musicSpinner = new Spinner(container, Fonts.titleFont, Color.gray, Color.black);
		musicSpinner.setPosition(colX + 140f, currentY);
		musicSpinner.setValue((int)(SoundStore.get().getMusicVolume() * 10f));
		musicSpinner.addValueListener(new MusicVolumeListener(this));
		components.add(musicSpinner);
		
		// Input stays off until enter, because init runs before this state is shown.
		components.setChildrenAcceptingInput(false);
	}

	@Override
	public void update(final GameContainer container, final StateBasedGame game, final int delta) {
		components.update(container, delta);
	}

	@Override
	public void render(final GameContainer container, final StateBasedGame game, final Graphics g) {
		g.setColor(Color.black);
		// A 42 px black band behind the title, the same height as the header on the credits and
		// highscore screens.
		g.fillRect(0, 0, container.getWidth(), 42);
		
		Fonts.titleFont.drawString(10, 10, TextKeys.options);
		
		components.render(container, g);

		// A hint is drawn 10 px right of the back button, and 6 px below its top, only while it is
		// hovered.
		if(backButton.isHovered()) {
			Fonts.smallFont.drawString(backButton.getAbsoluteX() + backButton.getWidth() + 10f, backButton.getAbsoluteY() + 6f, TextKeys.backToMainMenu, Color.black);
		}
	}
}
