/*
 * Builds a fresh World, Player and ship on the game thread through GameHarness.call and moves time
 * forward in 50 ms world updates. It reads the world's private sprites list and ship field by
 * reflection. The tests cover wave spawning and the wave bonus, asteroid splitting and scoring,
 * pickups and the gun's cooldown, a pickup's colour when drawn, and lives lost to asteroid
 * contact.
 */
package de.c4l.astroiz.entity;

import static de.c4l.astroiz.GameHarness.call;
import static de.c4l.astroiz.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.GameHarness;
import de.c4l.astroiz.assets.Images;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * The rules of play, through the real World, Ship and their states. Sprites stand still
 * (Context.delta 0) while the world's own clocks run.
 */
public class WorldRulesTest {
  private static Application game;
  private Player player;
  private World world;

  @BeforeClass
  public static void startGame() throws Exception {
    game = GameHarness.start();
  }

  /**
   * Each test that uses world or player must call this first; 800x450 matches the window size
   * GameHarness sets.
   */
  private void newWorld() throws Exception {
    call(() -> {
      Context.delta = 0;
      player = new Player("test");
      world = new World(GameHarness.container(), game, player, 800, 450);
      return null;
    });
  }

  /**
   * Time advances only in whole 50 ms updates, so the count rounds up: step(3500) runs 70 updates
   * and step(30) still runs one.
   */
  private void step(int millis) throws Exception {
    call(() -> {
      for (int t = 0; t < millis; t += 50) {
        world.update(50);
      }
      return null;
    });
  }

  /**
   * Returns a new list filtered by type, so callers may change it; it is called both inside call
   * and directly from the test thread.
   */
  private List<Sprite> sprites(Class<?> type) throws Exception {
    final List<Sprite> found = new ArrayList<>();
    for (Object sprite : (List<?>) field(world, "sprites")) {
      if (type.isInstance(sprite)) {
        found.add((Sprite) sprite);
      }
    }
    return found;
  }

  @Test
  public void eachWaveSpawnsLevelTimesTwoAsteroidsAndLaterWavesGiveFivePoints() throws Exception {
    newWorld();
    // After 3500 ms the first wave is expected: level 1 with 1 × 2 = 2 asteroids and no score yet.
    step(3500);
    assertEquals(1, player.getLevel());
    assertEquals(2, sprites(Asteroid.class).size());
    assertEquals(0, player.getScore());

    call(() -> {
      for (Sprite asteroid : sprites(Asteroid.class)) {
        asteroid.kill();
      }
      return null;
    });
    // One update removes the two killed asteroids at 2 points each, so the score is 4.
    step(50);
    assertEquals(2 * 2, player.getScore());
    assertEquals(1, player.getLevel());
    // The next wave is level 2 with 2 × 2 = 4 asteroids, and it adds 5 points: 4 + 5 = 9.
    step(3500);
    assertEquals(2, player.getLevel());
    assertEquals(4, sprites(Asteroid.class).size());
    assertEquals(2 * 2 + 5, player.getScore());
  }

  @Test
  public void aBulletSplitsAnAsteroidInTwoOfTheNextSizeAndRemovedAsteroidsScoreTwoFourSix() throws Exception {
    newWorld();
    final Vector2f at = new Vector2f(600, 350);
    // The score of a removed asteroid equals its piece count: the first asteroid has 2, its pieces
    // 4 and theirs 6.
    final int[] pieceCounts = {2, 4, 6};
    call(() -> {
      world.addSprite(new Asteroid(at));
      return null;
    });
    for (int size = 0; size < 3; size++) {
      final int score = player.getScore();
      // This snapshot lets the pieces made by the hit be found as the asteroids that are new.
      final List<Sprite> before = sprites(Asteroid.class);
      call(() -> {
        world.addSprite(new Bullet(Images.bullet, at));
        return null;
      });
      // The first update is where the bullet meets the asteroid; afterwards no bullet may be
      // alive.
      step(50);
      final List<Sprite> pieces = sprites(Asteroid.class);
      pieces.removeAll(before);
      assertTrue(sprites(Bullet.class).stream().noneMatch(Sprite::isAlive));
      // The score is checked only after a second update.
      step(50);
      assertEquals(score + pieceCounts[size], player.getScore());
      if (size < 2) {
        assertEquals(2, pieces.size());
        for (Sprite piece : pieces) {
          assertEquals(pieceCounts[size + 1], ((Asteroid) piece).getPieceCount());
        }
        // One piece moves away, so that the next bullet meets only the other.
        call(() -> {
          // The other piece stays at the spot where the next bullet is added, and that piece
          // becomes the next size to be hit.
          pieces.get(1).position.set(200, 400);
          return null;
        });
      } else {
        assertTrue("the smallest size does not split", pieces.isEmpty());
      }
    }
  }

  /** Fires once, then counts the milliseconds until the gun fires again. */
  private int cooldown(Gun gun) throws Exception {
    return call(() -> {
      gun.update(1000);
      gun.fire(world);
      final int bullets = sprites(Bullet.class).size();
      int millis = 0;
      while (sprites(Bullet.class).size() == bullets) {
        gun.update(1);
        millis++;
        gun.fire(world);
      }
      return millis;
    });
  }

  @Test
  public void aPickupGivesFivePointsAndShortensTheGunsCooldownUntilALifeIsLost() throws Exception {
    newWorld();
    final Ship ship = (Ship) field(world, "ship");
    final List<Integer> cooldowns = new ArrayList<>();
    cooldowns.add(cooldown(ship.getGun()));
    for (int i = 1; i <= 6; i++) {
      call(() -> {
        // The pickup is placed on the ship so that a single update collects it.
        world.addSprite(new Pickup(ship.getPosition(), Images.powerup));
        return null;
      });
      step(50);
      assertEquals(5 * i, player.getScore());
      assertTrue(sprites(Pickup.class).isEmpty());
      cooldowns.add(cooldown(ship.getGun()));
    }
    // Each value is three quarters of the one before, truncated, and never below 100: 400, 300,
    // 225, then 168.75 gives 168, 126, and 94.5 is held at 100.
    assertEquals(List.of(400, 300, 225, 168, 126, 100, 100), cooldowns);
    // A lost life takes the shorter cooldown away again.
    call(() -> {
      ship.kill();
      return null;
    });
    // The test calls cooldown straight after kill, with no world update in between.
    assertEquals(400, cooldown(ship.getGun()));
  }

  @Test
  public void aNewPickupIsDrawnInItsImagesOwnColour() throws Exception {
    // No newWorld is needed. The pixel is read from the container's graphics right after drawing,
    // and it is compared with the image's pixel at 8,8.
    final Color[] colours = call(() -> {
      final Graphics g = GameHarness.container().getGraphics();
      new Pickup(new Vector2f(400, 225), Images.powerup).draw(g);
      return new Color[] {Images.powerup.getColor(8, 8), g.getPixel(400, 225)};
    });
    assertEquals(colours[0], colours[1]);
  }

  @Test
  public void anAsteroidHitCostsALifeButNotWhileSpawningAndTheLastOneEndsTheGame() throws Exception {
    newWorld();
    final Ship ship = (Ship) field(world, "ship");
    // The first wave starts and the ship spawns; after its blink it plays.
    step(3500 + 2000);
    call(() -> {
      world.addSprite(new Asteroid(ship.getPosition()));
      return null;
    });
    step(50);
    // A single update with the asteroid on the ship costs one life, leaving 2.
    assertEquals(2, player.getLives());
    // Dying takes 2500 ms and spawning 1750 ms; the asteroid stays on the ship all the while.
    for (int lives = 1; lives >= 0; lives--) {
      // Each further loss is expected to take at least 2500 + 1750 = 4250 ms, because the ship
      // cannot die while it is dying or spawning.
      assertTrue("no death while dying or spawning", millisUntilALifeIsLost() >= 4250);
      assertEquals(lives, player.getLives());
    }
    assertFalse(player.isGameOver());
    // The last call returns when isGameOver becomes true.
    millisUntilALifeIsLost();
    assertTrue(player.isGameOver());
  }

  /**
   * Updates in 50 ms steps until the lives change, the game ends or 10000 ms pass, and returns the
   * time taken; the cap bounds the loop if no life is ever lost.
   */
  private int millisUntilALifeIsLost() throws Exception {
    return call(() -> {
      final int lives = player.getLives();
      int millis = 0;
      while (player.getLives() == lives && !player.isGameOver() && millis < 10000) {
        world.update(50);
        millis += 50;
      }
      return millis;
    });
  }
}
