/*
 * Slick game state that runs the play screen. init loads the music and builds the first Player and
 * World. Each update sets the frame time in seconds for the sprites and advances the world unless
 * paused; render draws the world, with a dimmed overlay while paused. Leaving the state builds a
 * new Player and World at once, so the next entry starts a fresh game, and fades the music out.
 */
package de.c4l.astroiz.screens;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Player;
import de.c4l.astroiz.entity.World;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * State that handles the main game loop.
 */
public final class PlayState extends BasicGameState
{
  public static final int stateId = Application.nextId();

  private World  world;
  private Player player;
  /**
   * Lets createWorld build a world only once, until leave sets the flag again.
   */
  private boolean       needsSetup = true;
  private boolean       paused     = false;
  /**
   * Black at 75% opacity for the pause overlay.
   */
  private Color         dimColor   = new Color(Color.black);
  private Music         music;

  public PlayState()
  {
    dimColor.a = 0.75f;
  }

  public final int getID()
  {
    return stateId;
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#init(org.newdawn.slick.GameContainer,
   * org.newdawn.slick.state.StateBasedGame)
   */
  @Override
  public final void init(GameContainer container, StateBasedGame game) throws SlickException
  {
    music = new Music("res/music/Alex Doe - 02 - Black Frames.ogg", true);
    this.createWorld(container, game);
  }

  private void createWorld(GameContainer container, StateBasedGame game) throws SlickException
  {
    if (!needsSetup)
    {
      return;
    }
    needsSetup = false;

    this.player = new Player("Sam");
    this.world = new World(container, game, this.player, container.getWidth(), container.getHeight());
    // Set again in enter, so the time kept is that of entering the state.
    this.player.setStartTime(System.currentTimeMillis());
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#enter(org.newdawn.slick.GameContainer,
   * org.newdawn.slick.state.StateBasedGame)
   */
  @Override
  public final void enter(GameContainer container, StateBasedGame game)
  {
    this.paused = false;
    this.player.setStartTime(System.currentTimeMillis());
    music.loop();
    // Drops the fade begun when the last game was left; it would run on and stop the music.
    music.fade(0, 1f, false);
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#leave(org.newdawn.slick.GameContainer,
   * org.newdawn.slick.state.StateBasedGame)
   */
  @Override
  public final void leave(GameContainer container, StateBasedGame game) throws SlickException
  {
    this.paused = false;
    // Forces createWorld to replace the player and world now rather than on the next enter.
    this.needsSetup = true;
    this.createWorld(container, game);
    if (this.music.playing())
    {
      // Fades to silence over 1500 ms and then stops the music.
      this.music.fade(1500, 0, true);
    }
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#update(org.newdawn.slick.GameContainer,
   * org.newdawn.slick.state.StateBasedGame, int)
   */
  @Override
  public final void update(GameContainer container, StateBasedGame game, int delta)
  {
    // Converts milliseconds to seconds before the pause check, so 16 ms becomes 0.016. Sprites
    // scale velocity, spin and thrust by this value, while World takes the raw milliseconds for
    // its timers.
    Context.delta = delta * 0.001f;

    // While paused, the world, its timers and its tweens stand still, but render still draws it.
    if (this.paused)
    {
      return;
    }
    this.world.update(delta);
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#render(org.newdawn.slick.GameContainer,
   * org.newdawn.slick.state.StateBasedGame, org.newdawn.slick.Graphics)
   */
  @Override
  public final void render(GameContainer container, StateBasedGame game, Graphics graphics)
  {
    this.world.draw(graphics);
    if (this.paused)
    {
      // Centres the title horizontally and places it 10 pixels above the middle.
      float ow = container.getWidth() * 0.5f - Fonts.titleFont.getWidth(TextKeys.paused) * 0.5f;
      float oh = container.getHeight() * 0.5f - 10;
      graphics.setColor(dimColor);
      graphics.fillRect(0, 0, container.getWidth(), container.getHeight());
      Fonts.titleFont.drawString(ow, oh, TextKeys.paused, Color.white);
    }
  }

  /*
   * (non-Javadoc)
   * @see org.newdawn.slick.state.BasicGameState#keyPressed(int, char)
   */
  @Override
  public final void keyPressed(int key, char c)
  {
    // Only a lowercase 'p' toggles pause.
    if (c == 'p')
    {
      this.paused = !this.paused;
    }
  }
}
