/*
 * Main menu with five buttons that lead to the game, highscores, options and credits, plus one
 * that quits. The menu itself listens to every button's clicks and hovers. Hovering records the
 * button's index in selected, and render uses that index to show an info text beside the button.
 * onClick acts on selected, not on the button argument. Looping music starts on enter and stops on
 * leave, and a click that changes state fades it out.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.ui.Button;
import de.c4l.ui.ClickListener;
import de.c4l.ui.ComponentManager;
import de.c4l.ui.HoverListener;
import de.c4l.ui.InteractionType;
import de.c4l.ui.Label;
import de.c4l.ui.Panel;
import de.c4l.ui.StateChangeEvent;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public final class MainMenuState extends BasicGameState implements ClickListener, HoverListener
{
	/**
	 * buttons and labels are parallel arrays: each button's index, set in init, also points to its
	 * info text in labels.
	 */
	private Button[] buttons;
	private String[] labels;
	private ComponentManager components;
	/**
	 * -1 means no button is hovered; it is reset on both enter and leave, so a stale hover from
	 * the last visit has no effect.
	 */
	private int selected = -1;

	/**
	 * update does nothing unless the menu is the current state.
	 */
	private boolean active = false;
	
	public static final int STATE_ID = Application.nextId();
	private StateBasedGame stateGame;
	private GameContainer gameContainer;
	private Music music;

	@Override
	public int getID()
	{
		return STATE_ID;
	}

	@Override
	public void enter(final GameContainer container, final StateBasedGame game)
	{
		// The game and container are only saved here, so onClick relies on enter having run before
		// any click.
		this.stateGame = game;
		this.gameContainer = container;
		this.selected = -1;
		this.active = true;
		
		this.music.loop();
		// Drops the fade begun when the menu was last left; it would run on and stop the music.
		this.music.fade(0, 1f, false);
		
		components.setChildrenAcceptingInput(true);
	}
	
	@Override
	public void leave(final GameContainer container, final StateBasedGame game)
	{
		this.selected = -1;
		this.active = false;
		
		// Stopping in leave also ends any fade still running from the click that left the menu.
		this.music.stop();
				
		components.setChildrenAcceptingInput(false);
	}
	
	@Override
	public void init(final GameContainer container, final StateBasedGame game) throws SlickException
	{
		components = new ComponentManager();
				
		final Panel menuPanel = new Panel(container);		
		menuPanel.setPosition(0, 0);
		
		final Color textColor = Color.white;
		final Color hoverColor = Color.gray;
		
		// Prepare buttons
		final float buttonStep = 26f;
		// The buttons are stacked 26 px apart from y 10, giving y 10, 36, 62, 88 and 114, all at x
		// 10.
		float nextButtonY = 10f;
		buttons = new Button[5];
		buttons[0] = new Button(container, 10f, nextButtonY, Fonts.titleFont, TextKeys.startGame, textColor, hoverColor);
		nextButtonY += buttonStep;
		buttons[1] = new Button(container, 10f, nextButtonY, Fonts.titleFont, TextKeys.highscore, textColor, hoverColor);
		nextButtonY += buttonStep;
		buttons[2] = new Button(container, 10f, nextButtonY, Fonts.titleFont, TextKeys.options, textColor, hoverColor);			
		nextButtonY += buttonStep;
		buttons[3] = new Button(container, 10f, nextButtonY, Fonts.titleFont, TextKeys.credits, textColor, hoverColor);
		nextButtonY += buttonStep;
		buttons[4] = new Button(container, 10f, nextButtonY, Fonts.titleFont, TextKeys.quit, textColor, hoverColor);
		
		for (int i = 0; i < buttons.length; ++i)
		{
			// The index must match the button's position in the array, because onHoverChanged
			// copies it into selected, and both onClick and render read selected.
			buttons[i].setIndex(i);
			buttons[i].addClickListener(this);
			buttons[i].addHoverListener(this);
			menuPanel.add(buttons[i], true);
		}
		
		components.add(menuPanel);
		
		// Logo
		final Label logo = new Label(container, Images.logo);
		// The logo is centred horizontally, and its top edge sits at half the screen height.
		final float posX = container.getWidth()  / 2 - Images.logo.getWidth() / 2;
		final float posY = container.getHeight() / 2;
		logo.setPosition(posX, posY);
		components.add(logo);
		
		// Instructions
		{
		final Label instruct = new Label(container, Images.instructMovement);
		// The three hint images sit 10 px above the bottom edge, at -150, +50 and +200 px from the
		// centred position.
		final float instructX = container.getWidth()  / 2 - Images.instructMovement.getWidth() / 2 - 150f;
		final float instructY = container.getHeight() - Images.instructMovement.getHeight() - 10;
		instruct.setPosition(instructX, instructY);
		components.add(instruct);
		}
		{
		final Label instruct = new Label(container, Images.instructFire);
		final float instructX = container.getWidth()  / 2 - Images.instructFire.getWidth() / 2 + 50f;
		final float instructY = container.getHeight() - Images.instructFire.getHeight() - 10;
		instruct.setPosition(instructX, instructY);
		components.add(instruct);
		}		
		{
		final Label instruct = new Label(container, Images.instructPause);
		final float instructX = container.getWidth()  / 2 - Images.instructPause.getWidth() / 2 + 200f;
		final float instructY = container.getHeight() - Images.instructPause.getHeight() - 10;
		instruct.setPosition(instructX, instructY);
		components.add(instruct);
		}
		
		// Music
		music = new Music("res/music/Sample Artist - 01 - Black Frames Intro.ogg", true);
		
		// The order must match the buttons: entry i is the info text shown while button i is
		// selected.
		labels = new String[] {
			TextKeys.startGameInfo,
				TextKeys.highscoreInfo,
				TextKeys.optionsInfo,
				TextKeys.creditsInfo,
				TextKeys.quitInfo
		};
	}

	@Override
	public void update(final GameContainer container, final StateBasedGame game, final int delta)
	{
		// While inactive, the components get no updates, so buttons do not react during
		// transitions.
		if(!active) return;
		
		components.update(container, delta);
	}

	@Override
	public void render(final GameContainer container, final StateBasedGame game, final Graphics g)
	{
		g.setColor(Color.black);
		// The 150 px black band lies behind the button column, whose last button starts at y 114.
		g.fillRect(0, 0, container.getWidth(), 150);
		components.render(container, g);
	
		// The info text is drawn 10 px right of the hovered button and 6 px below its top.
		if(-1 != selected)
		{
			final Button btn = buttons[selected];
			Fonts.smallFont.drawString(
					btn.getAbsoluteX() + btn.getWidth() + 10f,
					btn.getAbsoluteY() + 6f, 
					labels[selected],
					Color.white);
		}
	}

	@Override
	public final void onClick(final Button button)
	{
		// The case follows the hover selection: a click while no button is selected (-1) does
		// nothing apart from the music fade below.
		switch(selected)
		{
			case -1:
				break;
				
			case 0:
				stateGame.enterState(PlayState.stateId, Application.fadeOut(), Application.fadeIn());
				break;
				
			case 1:
				stateGame.enterState(HighscoreState.STATE_ID, Application.fadeOut(), Application.fadeIn());
				break;
				
			case 2:
				stateGame.enterState(OptionsState.STATE_ID, Application.fadeOut(), Application.fadeIn());
				break;
				
			case 3:
				stateGame.enterState(CreditsState.STATE_ID, Application.fadeOut(), Application.fadeIn());
				break;
				
			case 4:
				// For Quit, the music is stopped before exit, so the fade below is skipped because
				// the music is no longer playing.
				if(music.playing()) {
					music.stop();
				}				
				gameContainer.exit();
				break;
	
			default:
				break;
		}
		
		// After a state change the music fades to silence over 1500 ms and then stops.
		if(music.playing()) {
			music.fade(1500, 0, true);
		}
	}

	@Override
	public final void onHoverChanged(final StateChangeEvent hoverEvent)
	{
		// A Leaved event clears the selection only when the button being left is still the
		// selected one, so a leave from another button does not remove the current selection.
		if (InteractionType.Leaved == hoverEvent.getState() && hoverEvent.getComponent() instanceof Button)
		{
			if(this.selected == ((Button)hoverEvent.getComponent()).getIndex())
			{
				this.selected = -1;
			}
		}
		else if (InteractionType.Entered == hoverEvent.getState() && hoverEvent.getComponent() instanceof Button)
		{
			Sounds.selectSound.play();
			this.selected = ((Button)hoverEvent.getComponent()).getIndex();
		}
	}
}
