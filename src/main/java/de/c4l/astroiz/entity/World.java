/*
 * Runs one game: a sprite list with the ship first, an asteroid count, explosion particles, the
 * wave banner tweens and screen shake. Each update ticks the particles and removes dead sprites,
 * scoring asteroids as they go. It updates the rest and tests each pair once. Clearing the last
 * asteroid shows the banner, and when its tweens finish startLevel spawns the next wave. draw
 * renders sprites, particles, banner and HUD, shifted while shaking. The Context must exist before
 * the Ship, whose constructor reads its container.
 */
package de.c4l.astroiz.entity;

import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.tween.Easing;
import de.c4l.tween.TweenSequence;
import de.c4l.tween.action.ValueTween;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.particles.ConfigurableEmitter;
import org.newdawn.slick.particles.ParticleIO;
import org.newdawn.slick.particles.ParticleSystem;
import org.newdawn.slick.state.StateBasedGame;

/**
 * World entity that wraps the whole simulation.
 * 
 * The World defines and places all objects:
 * <ul>
 * <li>ship</li>
 * <li>asteroids</li>
 * <li>?weapons</li>
 * <li>?singular items</li>
 * <li>?ui</li>
 * </ul>
 * 
 */
public final class World
{
  private Context              context;
  private ArrayList            sprites;
  private Ship                 ship;
  private Player               player;
  /**
   * Raised for every added asteroid and lowered when one is removed; reaching zero ends the wave.
   */
  private int                  asteroidCount   = 0;
  private int                  level           = 0;
  private int                  width           = 0;
  private int                  height          = 0;
  private ParticleSystem       particles;
  private ConfigurableEmitter  explosionEmitter;
  private TweenSequence        tweens;

  /**
   * Package-private so the tween listeners can write them.
   */
  float                        introY          = 0;
  float                        introX          = 0;

  Color                        fadeColor;
  private boolean              showBanner      = false;
  private Color                bannerColor;
  private Color                accentColor;
  private boolean              shaking         = false;
  private int                  shakeTime       = 0;
  private int                  shakeDuration   = 1000;

  public World(GameContainer container, StateBasedGame game,
      Player player, int width, int height) throws SlickException
  {
    this.fadeColor = new Color(Color.black);
    this.bannerColor = new Color(Color.black);
    this.bannerColor.a = 0.7f;
    this.accentColor = new Color(Color.white);

    try
    {
      this.particles = ParticleIO
          .loadConfiguredSystem("res/psfx/SY_Explosion.xml");
    }
    catch (IOException e1)
    {
      throw new SlickException("IO Error: ", e1);
    }
    particles.setVisible(true);
    particles.setBlendingMode(ParticleSystem.BLEND_COMBINE);
    particles.setRemoveCompletedEmitters(true);
    // A copy of the file's first emitter is kept as a template and the system is emptied, so
    // nothing plays at start; each explosion adds a fresh duplicate.
    explosionEmitter = ((ConfigurableEmitter) particles.getEmitter(0))
        .duplicate();
    particles.removeAllEmitters();

    tweens = new TweenSequence();
    // Three 1000 ms tweens: the banner y runs from -40 to mid-screen, the number x from off the
    // right edge to 10 past the centre plus the wave text width, and the text alpha from 1 to 0.
    tweens.add(new ValueTween(1000, -40, container.getHeight() / 2,
        Easing.QuarticInOut, new IntroYListener(this)));
    tweens.add(new ValueTween(1000, container.getWidth() + 10,
        10 + (container.getWidth() / 2) + Fonts.titleFont
            .getWidth(TextKeys.wave),
        Easing.QuarticInOut,
        new IntroXListener(this)));
    tweens.add(new ValueTween(1000, 1.0f, 0.0f, Easing.Linear,
        new FadeListener(this)));

    this.context = new Context();
    this.context.container = container;
    this.context.game = game;
    this.context.world = this;
    this.sprites = new ArrayList();
    this.ship = new Ship(this.context, player, Images.ship);
    this.player = player;
    this.width = width;
    this.height = height;
    // Added first, so the ship sits before every asteroid in the list.
    this.addSprite(ship);
    this.startLevel();
  }

  public final void addSprite(Sprite sprite)
  {
    if (sprite instanceof Asteroid)
    {
      this.asteroidCount++;
    }
    this.sprites.add(sprite);
  }

  /**
   * Updates the state of the world in response to an amount of elapsed time.
   * 
   * This is done by asking each of the sprites to update themselves
   * 
   * @param delta
   *          The amount of time thats passed in milliseconds
   */
  public final void update(int delta)
  {
    particles.update(delta);
    // The size is read on each pass, so sprites added during the loop, such as new pieces or
    // bullets, are handled in the same frame.
    for (int i = 0; i < sprites.size(); i++)
    {
      Sprite sprite = (Sprite) this.sprites.get(i);
      if (!sprite.isAlive())
      {
        if (sprite instanceof Asteroid)
        {
          Asteroid asteroid = (Asteroid) sprite;
          ConfigurableEmitter emitter = explosionEmitter.duplicate();
          emitter.setPosition(asteroid.getPosition().x,
              asteroid.getPosition().y);
          emitter.replay();
          particles.addEmitter(emitter);
          // Clearing the first wave's 2 large asteroids and their 12 pieces scores 2*2 + 4*4 + 8*6
          // = 68 points.
          this.player.addScore(asteroid.getPieceCount());
          this.asteroidCount--;
          if (this.asteroidCount <= 0)
          {
            this.showBanner = true;
            Sounds.levelClearSound.play();
          }
        }
        // Step back so the sprite shifted into this index is not skipped.
        this.sprites.remove(i);
        i--;
      }
      else
      {
        sprite.update(context, delta);
        // Only later sprites are tested, so each pair is checked once and only the earlier
        // sprite's collidesWith and onCollide run.
        for (int j = i + 1; j < sprites.size(); j++)
        {
          Sprite other = (Sprite) sprites.get(j);
          if (sprite.collidesWith(other))
          {
            sprite.onCollide(this, other);
          }
        }
      }
    }
    if (this.showBanner)
    {
      // The tweens advance only while the banner is up.
      tweens.update(delta);
      if (tweens.isFinished())
      {
        startLevel();
      }
    }
    if (this.shaking)
    {
      this.shakeTime -= delta;
      if (this.shakeTime <= 0)
      {
        this.shakeTime = 0;
        this.shaking = false;
      }
    }
  }

  public final void draw(Graphics graphics)
  {
    float cx = 0;
    float cy = 0;
    if (this.shaking)
    {
      // A fresh offset in [-5, 5) each frame, undone at the end so the translations do not build
      // up.
      cx = (float) (Math.random() * 10) - 5;
      cy = (float) (Math.random() * 10) - 5;
      graphics.translate(cx, cy);
    }
    graphics.setColor(Color.black);
    // Black 32-pixel HUD strip; sprite wrapping uses y 32 as the top edge.
    graphics.fillRect(0, 0, width, 32);

    Iterator i = sprites.iterator();
    while (i.hasNext())
    {
      Sprite sprite = (Sprite) i.next();
      sprite.draw(graphics);
    }
    particles.render();

    if (showBanner)
    {
      Fonts.titleFont
          .drawString(
              (width / 2) - (Fonts.titleFont.getWidth(TextKeys.wave) / 2),
              introY, TextKeys.wave, fadeColor);
      // Shows level + 1 because the banner announces the wave that startLevel is about to begin.
      Fonts.titleFont.drawString(
          introX, introY, ((level + 1) + ""), fadeColor);
    }
    Fonts.smallFont
        .drawString(width - Fonts.smallFont.getWidth(player.getScoreText())
            - 10, 10, player.getScoreText(), Color.white);
    for (int j = 0; j < player.getMaxLives(); j++)
    {
      // Icons sit 20 pixels apart, starting 28 left of centre, and those at or past the remaining
      // lives are gray: with 1 life of 3, one is white and two are gray.
      Images.lives.draw((width * 0.5f) - 28 + (j * 20), 8,
          (j > (player.getLives() - 1) ? Color.gray
              : Color.white));
    }
    if (shaking)
    {
      graphics.translate(-cx, -cy);
    }
  }

  /** Starts a new level, by creating a set of asteroid. */
  private void startLevel()
  {
    // When called from update this holds, because update calls it only after the tweens finish;
    // otherwise the banner is shown and the level waits for them.
    if (tweens.isFinished())
    {
      this.showBanner = false;
      tweens.reset();
      level++;
      this.player.level = this.level;
      // Every wave after the first gives a 5-point bonus.
      if (this.level != 1)
      {
        this.player.addScore(5);
      }
      // Two large asteroids per level: level 3 spawns 6.
      int asteroidCount = this.level << 1;
      for (int i = 0; i < asteroidCount; i++)
      {
        Asteroid asteroid = new Asteroid(new Vector2f());
        // The position is set after construction because the spawn check needs the asteroid's
        // radius.
        asteroid.position.set(findSpawnPosition(asteroid));
        this.addSprite(asteroid);
      }
      this.ship.spawn();
    }
    else
    {
      showBanner = true;
    }
  }

  /** Picks a random position that keeps clear of the ship, giving up after 100 tries. */
  private Vector2f findSpawnPosition(Asteroid asteroid)
  {
    Vector2f p = new Vector2f();
    // The last sampled point is returned even if all 100 tries land near the ship. With the ship's
    // radius of 10 and a large asteroid's 26, the keep-out distance is 1.5 * 36 = 54.
    for (int i = 0; i < 100; i++)
    {
      p.x = (float) Math.random() * width;
      p.y = (float) Math.random() * height;
      float r = (ship.radius * 1.5f) + (asteroid.radius * 1.5f);
      r *= r;
      float dx = ship.position.x - p.x;
      float dy = ship.position.y - p.y;
      boolean nearship = (dx * dx + dy * dy) <= r;
      if (!nearship)
      {
        break;
      }
    }
    return p;
  }

  public final void shake()
  {
    // Shakes the screen for 1000 ms and adds an explosion at the ship.
    this.shakeTime = this.shakeDuration;
    this.shaking = true;
    ConfigurableEmitter emitter = explosionEmitter.duplicate();
    emitter.setPosition(ship.position.x, ship.position.y);
    particles.addEmitter(emitter);
  }

  public final void awardPickup(Pickup pickup)
  {
    // Each pickup is worth 5 points.
    player.addScore(5);
    pickup.kill();
  }
}
