/*
 * Posts three scores to StubServer, then has ScoreService fetch up to 10 in the background and
 * polls isFetched with no time limit. Only Ann and Kim are expected back, Ann first with the
 * higher score. Kim's unparseable date leaves its date null.
 */
package de.c4l.astroiz.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.c4l.astroiz.Release;
import de.c4l.astroiz.StubServer;

import java.util.List;

import org.junit.Test;

public class ScoreServiceTest {

  @Test
  public void linesWithOtherThanFiveFieldsAreSkippedAndABadDateGivesNoDate() throws Exception {
    StubServer.start();
    StubServer.post("mode=add&pn=Ann&ps=30&pw=3&pp=1000&pd=2026-12-01");
    // %2C decodes to a comma, so this entry's line carries six fields and is skipped.
    StubServer.post("mode=add&pn=Jo%2CJo&ps=20&pw=2&pp=1000&pd=2026-12-02");
    StubServer.post("mode=add&pn=Kim&ps=10&pw=1&pp=1000&pd=someday");

    final ScoreService service = new ScoreService();
    service.fetchScores(10);
    while (!service.isFetched()) {
      Thread.sleep(50);
    }
    final List<?> scores = service.getScores();
    assertEquals(2, scores.size());
    final Release ann = (Release) scores.get(0);
    final Release kim = (Release) scores.get(1);
    assertEquals("Ann", ann.getName());
    assertNotNull(ann.getDate());
    assertEquals("Kim", kim.getName());
    assertNull(kim.getDate());
  }
}
