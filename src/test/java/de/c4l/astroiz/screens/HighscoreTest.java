/*
 * Shares one game and one HighscoreState across tests, and StubServer's stored list grows with
 * every post, so entries from earlier tests remain. The tests reach the screen by entering the
 * main menu and clicking its button at 15,44. Keys are fed through the same key listeners that
 * Slick's Input uses. The tests read the private fields entries, awaitingScores, inputActive and
 * nameText by reflection to check loading, errors, name entry and sending.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.Application;
import de.c4l.astroiz.GameHarness;
import de.c4l.astroiz.Release;
import de.c4l.astroiz.StubServer;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class HighscoreTest {
  private static Application game;
  private static HighscoreState highscore;

  @BeforeClass
  public static void startGameAndServer() throws Exception {
    StubServer.start();
    game = GameHarness.start();
    // The same screen object is reused, so settings such as a score given to it carry over between
    // tests.
    highscore = (HighscoreState) game.getState(HighscoreState.STATE_ID);
  }

  /** From the main menu to the highscore screen, with a finished game's score when one is given. */
  private static void open(Release score) throws Exception {
    click(score);
    waitForState(HighscoreState.STATE_ID);
  }

  /** Clicks the menu's Highscore button; the screen is entered a fade later. */
  private static void click(Release score) throws Exception {
    call(() -> {
      // Entering the main menu first makes the click land on its Highscore button, whatever state
      // a previous test left.
      game.enterState(MainMenuState.STATE_ID);
      return null;
    });
    waitForState(MainMenuState.STATE_ID);
    call(() -> {
      if (score != null) {
        // The score and the name input are set before the click, so the screen opens ready for a
        // name.
        highscore.setScore(score);
        highscore.activateInput(true);
      }
      mouse(15, 44, true);
      return null;
    });
  }

  private static List<?> entriesWhenLoaded() throws Exception {
    // A list in entries is not enough on its own: the wait also requires that no fetch is pending.
    waitFor(() -> field(highscore, "entries") != null && !(Boolean) field(highscore, "awaitingScores"));
    return call(() -> {
      // Draws once with the list loaded, so rendering of that list runs as part of the check.
      draw();
      return (List<?>) field(highscore, "entries");
    });
  }

  private static void type(String text) throws Exception {
    call(() -> {
      for (char c : text.toCharArray()) {
        // Keyboard.getKeyIndex takes the uppercase key name; for characters such as '-' it finds
        // no key, and the character is still passed.
        key(Keyboard.getKeyIndex(String.valueOf(c).toUpperCase()), c);
      }
      return null;
    });
  }

  @Test
  public void theListComesFromTheServerBestScoreFirst() throws Exception {
    StubServer.post("mode=add&pn=Bob&ps=1012&pw=2&pp=1000&pd=2026-12-17");
    StubServer.post("mode=add&pn=Al&ps=1040&pw=3&pp=1000&pd=2026-12-16");
    click(null);
    // The loading text shows until the list has come.
    waitFor(() -> game.getCurrentStateID() == HighscoreState.STATE_ID);
    assertNull(call(() -> {
      draw();
      return field(highscore, "entries");
    }));
    final List<?> entries = entriesWhenLoaded();
    final Release best = (Release) entries.get(0);
    final Release second = (Release) entries.get(1);
    assertEquals("Al", best.getName());
    // ps becomes the entry's major number and pw its minor.
    assertEquals(1040, best.getMajor());
    assertEquals(3, best.getMinor());
    assertEquals("Bob", second.getName());
    assertEquals(1012, second.getMajor());
  }

  @Test
  public void anUnreachableServerShowsOneErrorEntry() throws Exception {
    open(null);
    entriesWhenLoaded();
    final String port = System.getProperty("http.proxyPort");
    // Pointing the proxy at port 9 makes the reload fail to reach the server; the finally block
    // puts the old port back for later tests.
    System.setProperty("http.proxyPort", "9");
    try {
      call(() -> {
        highscore.reload();
        return null;
      });
      final List<?> entries = entriesWhenLoaded();
      assertEquals(1, entries.size());
      assertEquals("ERROR", ((Release) entries.get(0)).getName());
    } finally {
      System.setProperty("http.proxyPort", port);
    }
  }

  @Test
  public void aTypedNameIsSentWithTheGameAndTheListReloadsThenEscapeLeaves() throws Exception {
    final Release score = new Release();
    score.setMajor(25);
    score.setMinor(4);
    // The patch value comes back as the fourth field of the server's line, as the get query below
    // checks.
    score.setPatch(60000);
    score.setDate(new Date());
    open(score);
    entriesWhenLoaded();
    type("Ace1");
    call(() -> {
      key(Keyboard.KEY_RETURN, '\r');
      return null;
    });
    waitFor(() -> {
      final List<?> entries = (List<?>) field(highscore, "entries");
      return entries != null && entries.stream().anyMatch(e -> "Ace1".equals(((Release) e).getName())
          && ((Release) e).getMajor() == 25 && ((Release) e).getMinor() == 4);
    });
    assertTrue(StubServer.post("mode=get&l=10").contains("Ace1,25,4,60000,"));
    call(() -> {
      // Escape is expected to bring back the main menu.
      key(Keyboard.KEY_ESCAPE, (char) 27);
      return null;
    });
    waitForState(MainMenuState.STATE_ID);
  }

  @Test
  public void theNameTakesUpToTenLettersAndDigitsAndAnEmptyNameSendsNothing() throws Exception {
    final Release score = new Release();
    score.setDate(new Date());
    open(score);
    // Backspace takes one character a press; a name typed before stays until then.
    call(() -> {
      // Ten backspaces clear a name of up to ten characters left by an earlier test on the shared
      // screen.
      for (int i = 0; i < 10; i++) {
        key(Keyboard.KEY_BACK, '\b');
      }
      key(Keyboard.KEY_RETURN, '\r');
      return null;
    });
    // With an empty name, Return keeps the input open and sets no name on the score.
    assertTrue("an empty name sends nothing", (Boolean) field(highscore, "inputActive"));
    assertNull(score.getName());
    type("a-b_C!");
    // Only letters and digits are taken, so "a-b_C!" becomes "abC".
    assertEquals("abC", field(highscore, "nameText"));
    call(() -> {
      key(Keyboard.KEY_BACK, '\b');
      return null;
    });
    assertEquals("ab", field(highscore, "nameText"));
    type("0123456789xyz");
    // The name stops at ten characters: "ab" plus "0123456789xyz" gives "ab01234567".
    assertEquals("ab01234567", field(highscore, "nameText"));
  }
}
