/*
 * Plays one game from the menu to the highscore screen. Arrow, space and p presses steer, fire and
 * pause it, and pausing is checked by comparing snapshots of every sprite's position. The ship is
 * then killed repeatedly to end the game, and the test checks that the highscore screen shows the
 * score with input open. A new game is then started, and its music must play. World, player and
 * screen internals are read by field name through GameHarness.field.
 */
package de.c4l.astroiz.screens;

import static de.c4l.astroiz.GameHarness.call;
import static de.c4l.astroiz.GameHarness.draw;
import static de.c4l.astroiz.GameHarness.field;
import static de.c4l.astroiz.GameHarness.key;
import static de.c4l.astroiz.GameHarness.mouse;
import static de.c4l.astroiz.GameHarness.waitFor;
import static de.c4l.astroiz.GameHarness.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.GameHarness;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.astroiz.entity.Asteroid;
import de.c4l.astroiz.entity.Bullet;
import de.c4l.astroiz.entity.Player;
import de.c4l.astroiz.entity.Ship;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.geom.Vector2f;

public class PlayTest {

  private static long count(World world, Class<?> type) throws Exception {
    // Counts the entries in the world's sprites list that are instances of type.
    return ((List<?>) field(world, "sprites")).stream().filter(type::isInstance).count();
  }

  private static List<Vector2f> positions(World world) throws Exception {
    // Each position is copied into a new Vector2f, so a snapshot keeps its values while the
    // sprites go on moving.
    return ((List<?>) field(world, "sprites")).stream().map(sprite -> new Vector2f(((Sprite) sprite).getPosition()))
        .collect(Collectors.toList());
  }

  /** Holds the key down until the condition holds, as a player would. */
  private static void hold(String key, Callable<Boolean> condition) throws Exception {
    // xdotool sends the key press to the system, so the game sees a key held down over several
    // frames. Each command gets at most 10 seconds.
    new ProcessBuilder("xdotool", "keydown", key).inheritIO().start().waitFor(10, TimeUnit.SECONDS);
    try {
      waitFor(condition);
    } finally {
      // Releasing the key in finally keeps a failed wait from leaving it held for the later steps.
      new ProcessBuilder("xdotool", "keyup", key).inheritIO().start().waitFor(10, TimeUnit.SECONDS);
    }
  }

  @Test
  public void aWaveSpawnsArrowsSteerSpaceFiresPPausesAndTheLastLifeLeadsToTheHighscore() throws Exception {
    final Application game = GameHarness.start();
    waitForState(MainMenuState.STATE_ID);
    call(() -> {
      // y 18 is the top menu button, 10 + 8.
      mouse(15, 18, true);
      return null;
    });
    waitForState(PlayState.stateId);
    final PlayState play = (PlayState) call(() -> game.getState(PlayState.stateId));
    final World world = (World) field(play, "world");
    final Player player = (Player) field(play, "player");

    // After the banner the first wave comes: two asteroids.
    waitFor(() -> player.getLevel() == 1);
    assertEquals(2, (long) call(() -> count(world, Asteroid.class)));
    call(() -> {
      draw();
      return null;
    });

    final Ship ship = (Ship) field(world, "ship");
    // Each key is held only until its effect shows: Left turns the ship, Up gives it speed and
    // space produces a bullet.
    hold("Left", () -> ship.getAngle() != 0);
    hold("Up", () -> ship.getVelocity().length() > 0);
    hold("space", () -> count(world, Bullet.class) > 0);

    // p freezes the world and a second p lets it run on.
    final List<Vector2f> frozen = call(() -> {
      key(Input.KEY_P, 'p');
      return positions(world);
    });
    // Over 300 ms, sprites that were not paused would move. Vector2f lists compare by value.
    Thread.sleep(300);
    assertEquals(frozen, call(() -> positions(world)));
    call(() -> {
      key(Input.KEY_P, 'p');
      return null;
    });
    Thread.sleep(300);
    // Something must have moved, which the ship's speed from holding Up supports.
    assertNotEquals(frozen, call(() -> positions(world)));

    // Each asteroid hit costs a life; after the last one the highscore screen takes this game's score.
    call(() -> {
      // Four kills followed by the game-over check mean these kills use up the lives. The score of
      // 17 is added before the highscore screen reads it.
      for (int i = 0; i < 4; i++) {
        ship.kill();
      }
      player.addScore(17);
      return null;
    });
    assertTrue(call(() -> player.isGameOver()));
    waitForState(HighscoreState.STATE_ID);
    final HighscoreState highscore = (HighscoreState) call(() -> game.getState(HighscoreState.STATE_ID));
    // The title must be the highscore text, ": " and the final score.
    assertEquals(TextKeys.highscore + ": " + player.getScore(), field(highscore, "title"));
    // inputActive true means name entry is open for this score.
    assertTrue((Boolean) field(highscore, "inputActive"));

    // Straight back to the menu and into a new game: its music plays on.
    call(() -> {
      game.enterState(MainMenuState.STATE_ID);
      return null;
    });
    waitForState(MainMenuState.STATE_ID);
    call(() -> {
      mouse(15, 18, true);
      return null;
    });
    waitForState(PlayState.stateId);
    // The one-second wait lets the music start before the check, as in the other screen tests.
    Thread.sleep(1000);
    final Music music = (Music) field(play, "music");
    assertTrue(call(() -> music.playing()));
  }
}
