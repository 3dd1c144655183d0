/*
 * Highscore screen that fetches a score list through ScoreService and, when input is active, lets
 * the player type a name to submit the current score. Each enter clears the list and starts a
 * fetch; update polls the service and copies the results when they arrive, and until then render
 * shows a loading message. keyPressed builds the name into nameBuilder, mirrors it to nameField
 * through refreshName, and on Return submits the score and passes this state to the service.
 * Escape sets finished, and the next update then switches to the main menu.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.Release;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.astroiz.score.ScoreService;
import de.c4l.ui.BlinkingCursor;
import de.c4l.ui.Button;
import de.c4l.ui.ComponentManager;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public final class HighscoreState extends BasicGameState
{
	/** Id */
	public static final int STATE_ID = Application.nextId();
	
	/** List of fetched scores entries */
	private ArrayList entries;
	
	/**
	 * Currently running score
	 */
	private Release score;
	
	/**
	 * Loader fetching the scores
	 */
	private ScoreService scoreLoader;
	
	/**
	 * Copy of nameBuilder's contents, updated by refreshName; this is the string that gets
	 * submitted.
	 */
	private String nameText;	
	private BlinkingCursor nameField;
	private StringBuilder nameBuilder;
	/**
	 * Set by Escape; update checks it and then enters the main menu.
	 */
	private boolean finished;
	private boolean inputActive;
	/**
	 * True from the start of a fetch until update has copied the fetched scores into entries.
	 */
	private boolean awaitingScores;
	/**
	 * Set only between enter and leave; keyPressed ignores all keys while it is false.
	 */
	private boolean active = false;
	private Button backButton;
	/*package*/ StateBasedGame stateGame;
	private ComponentManager components;
	
	public HighscoreState()
	{
		this.nameBuilder  = new StringBuilder(10);
		this.scoreLoader  = new ScoreService();
		this.nameText     = "";
		this.inputActive  = false;
		this.finished     = false;
		this.entries = new ArrayList();
		this.title = TextKeys.highscore;
	}
	
	public final void setScore(final Release score)
	{
		this.score = score;
		// The title shows the running score's major value after a colon; passing null, as leave
		// does, returns it to the plain heading.
		this.title = TextKeys.highscore + (null!=this.score ? ": " + this.score.getMajor() : "");
	}

	@Override
	public int getID()
	{
		return STATE_ID;
	}

	/**
	 * This is the only place that sets inputActive to true, so name entry stays hidden and ignores
	 * typing until this is called.
	 */
	public void activateInput(boolean active)
	{
		this.inputActive = active;
	}

	private float leftX;
	private float centerX;
	private float rightX;
	private String title;

	@Override
	public void enter(final GameContainer container, final StateBasedGame game)
	{
		this.finished     = false;
		// Setting entries to null makes render show the loading text until update stores the new
		// fetch.
		this.entries = null;
		this.scoreLoader.fetchScores(10);
		this.awaitingScores = true;
		this.active = true;
		
		components.setChildrenAcceptingInput(true);
	}

	@Override
	public void leave(GameContainer container, StateBasedGame game)
	{
		this.active = false;
		this.setScore(null);
		
		components.setChildrenAcceptingInput(false);
	}
	
	@Override
	public void init(final GameContainer container, final StateBasedGame game)
	{
		this.stateGame = game;
		this.components = new ComponentManager();		
		
		// The three columns sit 120 px left of, at, and right of the horizontal centre; on an 800
		// px wide screen they are at x 280, 400 and 520.
		this.leftX    = container.getWidth() / 2 - 120f;
		this.centerX  = container.getWidth() / 2;
		this.rightX   = container.getWidth() / 2 + 120f;
		
		// UI
		components = new ComponentManager();
		backButton = new Button(container, Fonts.titleFont, TextKeys.back, Color.black, Color.gray);
		backButton.layout();
		backButton.setPosition(10f, container.getHeight() - 10f - backButton.getHeight());
		backButton.addClickListener(new HighscoreBackListener(this));
		backButton.addHoverListener(new HighscoreSoundListener(this));
		components.add(backButton);
		
		nameField = new BlinkingCursor(container, Fonts.smallFont);
		nameField.setPosition(12f, 78f);
		
		components.setChildrenAcceptingInput(false);
	}

	// ================================================
	// update
	// ================================================
	@Override
	public void update(final GameContainer container, final StateBasedGame game, final int delta)
	{
		// Polling here copies the service's list into a new ArrayList once, and clearing
		// awaitingScores stops the copy from repeating every frame.
		if(this.awaitingScores && this.scoreLoader.isFetched())
		{
			this.awaitingScores = false;
			this.entries = new ArrayList(scoreLoader.getScores());
		}
		
		// Leaving through enterState from update rather than from keyPressed means the switch
		// happens within the regular frame loop.
		if(this.finished)
		{
			game.enterState(MainMenuState.STATE_ID, Application.fadeOut(), Application.fadeIn());
		}
		
		nameField.update(container, delta);
		components.update(container, delta);
	}

	// ================================================
	// Render State
	// ================================================
	@Override
	public void render(final GameContainer container, final StateBasedGame game, final Graphics g)
	{
		g.setColor(Color.black);
		g.fillRect(0, 0, container.getWidth(), 42);

		// UI
		Fonts.titleFont.drawString(10, 10, this.title, Color.white);
		if(this.inputActive)
		{
			Fonts.titleFont.drawString(10, 52, TextKeys.yourName, Color.black);			
			nameField.render(container, g);
		}
		
		// The loading text stays up while the service is still fetching or has not finished, or
		// while no copy has been taken yet; any one of these conditions is enough.
		if(!this.scoreLoader.isFetched() || this.scoreLoader.isFetching() || null == this.entries)
		{
			Fonts.titleFont.drawString(container.getWidth() / 2 - Fonts.titleFont.getWidth(TextKeys.loadingList) / 2, container.getHeight() / 2, TextKeys.loadingList, Color.black);
		}
		else
		{
			Fonts.titleFont.drawString(leftX - 10, 52, TextKeys.name, Color.black);
			Fonts.titleFont.drawString(centerX - 10, 52, TextKeys.wave, Color.black);
			Fonts.titleFont.drawString(rightX - 10, 52, TextKeys.score, Color.black);
			
			for(int i=0; i<entries.size(); ++i)
			{
				final Release entry = (Release)entries.get(i);
				
				// Rows start at y 85 and are 25 px apart, so row 0 is at 85 and row 9 is at 310;
				// the headings above them at y 52 are drawn 10 px left of each column.
				final float yy = 85f + i*25f;
				Fonts.smallFont.drawString(leftX, yy, entry.getName(), Color.black);
				Fonts.smallFont.drawString(centerX, yy, entry.getMinor()+"", Color.black);
				Fonts.smallFont.drawString(rightX, yy, entry.getMajor()+"", Color.black);
			}
		}
		
		components.render(container, g);
	}
	
	// ================================================
	// Input
	// ================================================
	@Override
	public final void keyPressed(final int key, final char letter)
	{
		if(!this.active) return;
		
		// Only ASCII letters and digits are accepted, up to 10 characters; this test comes first,
		// so a key that produces one of these characters is never treated as Backspace or Return.
		if(this.inputActive && nameBuilder.length() < 10 && ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(letter) != -1))
		{
			this.nameBuilder.append(letter);
			refreshName();
		}
		else if(this.inputActive && Keyboard.KEY_BACK == key && nameBuilder.length() != 0)
		{
			// Backspace removes the last character only when the name is not empty.
			this.nameBuilder.deleteCharAt(this.nameBuilder.length() - 1);
			refreshName();
		}		
		else if(this.inputActive && null != this.score && Keyboard.KEY_RETURN == key && this.nameText.length() != 0)
		{
			// Return submits only when a score was set and the name is not empty; input is turned
			// off first, so a second Return cannot submit the same score again.
			this.inputActive = false;
			this.score.setName(this.nameText);
			this.scoreLoader.submitScore(this.score , this);
		}
		else if(Keyboard.KEY_ESCAPE == key)
		{
			// Escape works whether or not name entry is active, but only while the state is
			// active.
			Sounds.selectSound.play();
			
			finished = true;
		}
	}

	// ================================================
	// Refresh name
	// ================================================
	private void refreshName()
	{
		this.nameText = this.nameBuilder.toString();
		this.nameField.setText(this.nameText);
	}
	
	/**
	 * Starts a new fetch without clearing entries, so the old list stays on screen until update
	 * replaces it.
	 */
	public final void reload()
	{
		this.scoreLoader.fetchScores(10);
		this.awaitingScores = true;
	}
}
