/*
 * Shows scrolling credits read line by line from the Credits.txt resource, with a back button that
 * returns to the main menu. The game calls init once; it builds one centred Label per text line,
 * stacked below the bottom edge of the screen. Each update moves all labels up by an amount based
 * on the frame delta, and layoutLines puts them back below the screen once the last one has passed
 * the top. The back button takes input only between enter and leave. The package-visible stateGame
 * field lets CreditsBackListener change state.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.ui.Button;
import de.c4l.ui.ComponentManager;
import de.c4l.ui.Label;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.util.ResourceLoader;

public final class CreditsState extends BasicGameState {
	/**
	 * Raw list holding only Label objects, in file order; update, render and layoutLines all cast
	 * each element back to Label.
	 */
	private ArrayList lines;
	/**
	 * Used as the end-of-scroll marker, because it is always the lowest label.
	 */
	private Label lastLine;
	public static final int STATE_ID = Application.nextId();

	private Button backButton;
	/*package*/ StateBasedGame stateGame;
	private ComponentManager components;
	
	@Override
	public int getID() {
		return STATE_ID;
	}

	@Override
	public void init(final GameContainer container, final StateBasedGame game) throws SlickException {
		this.stateGame = game;
		this.components = new ComponentManager();
		
		final float yStep = 25f;
		
		try {
			lines = new ArrayList();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(
							ResourceLoader.getResourceAsStream(
									"Credits.txt")));
			// The first line starts 10 px below the visible area, so the credits scroll in from
			// off screen.
			float y = container.getHeight() + 10f;
			
			String s = null;
			// Each text line becomes one label, horizontally centred on its own measured width and
			// placed 25 px below the previous one; for example, on a 600 px high screen the lines
			// start at y 610, 635 and 660.
			while((s = in.readLine()) != null) {
				Label line = new Label(container, Fonts.titleFont, s, Color.black);
				line.setPosition(
						container.getWidth() / 2 - Fonts.titleFont.getWidth(s) / 2,
						y);
				
				y += yStep;
				lines.add(line);
			}
			
			// If Credits.txt is empty, lines.get(-1) throws here, and the catch below reports it
			// as a SlickException; a missing resource fails in the same way.
			lastLine = (Label)lines.get(lines.size() - 1);
			in.close();
		} catch(Exception e) {
			throw new SlickException("Could not init Credits-State", e);
		}
		
		backButton = new Button(container, Fonts.titleFont, TextKeys.back, Color.black, Color.gray);
		backButton.layout();
		backButton.setPosition(10f, container.getHeight() - 10f - backButton.getHeight());
		backButton.addClickListener(new CreditsBackListener(this));
		backButton.addHoverListener(new CreditsSoundListener(this));
		components.add(backButton);
		
		// Input stays off after init until enter turns it on, so the button ignores clicks while
		// another state is shown.
		components.setChildrenAcceptingInput(false);
	}

	@Override
	public void enter(final GameContainer container, final StateBasedGame game) {
		this.components.setChildrenAcceptingInput(true);
	}

	@Override
	public void leave(final GameContainer container, final StateBasedGame game) {
		// Puts the lines back at the start, so the next visit scrolls from the bottom again
		// instead of continuing where it stopped.
		this.layoutLines(container.getHeight());
		this.components.setChildrenAcceptingInput(false);
	}
	
	@Override
	public void update(final GameContainer container, final StateBasedGame game, final int delta) {
		for(Iterator it = this.lines.iterator(); it.hasNext();) {
			final Label line = (Label)it.next();
			
			// The labels rise 0.04 px per millisecond of delta, which is 40 px per second; a 16 ms
			// frame moves them 0.64 px.
			line.setPosition(
					line.getPosX(), 
					line.getPosY() - 0.04f * delta);
		}
		
		// Once the last label is more than 10 px above the top, every line has scrolled out, and
		// the whole list restarts below the screen.
		if(this.lastLine.getPosY() < -10f) {
			this.layoutLines(container.getHeight());
		}
		
		components.update(container, delta);
	}

	@Override
	public void render(final GameContainer container, final StateBasedGame game, final Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0, 0, container.getWidth(), 42);
		
		Fonts.titleFont.drawString(10, 10, TextKeys.credits, Color.white);
		
		for(Iterator it = this.lines.iterator(); it.hasNext();) {
			final Label line = (Label)it.next();
			line.render(container, g);
		}
		
		this.components.render(container, g);
	}

	/**
	 * Recomputes only the vertical positions, using the same 10 px offset and 25 px step as init,
	 * and keeps each label's centred x.
	 */
	private void layoutLines(final float screenHeight) {
		float y = screenHeight + 10f;
		float yStep = 25f;
		
		for(Iterator it = this.lines.iterator(); it.hasNext();) {
			final Label line = (Label)it.next();
			
			line.setPosition(
					line.getPosX(), y);
			y += yStep;
		}
	}
}
