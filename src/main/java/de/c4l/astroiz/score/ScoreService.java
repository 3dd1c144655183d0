/*
 * Holds the score list and the state flags shared with ScoreFetcher and ScoreSubmitter.
 * fetchScores and submitScore set their busy flag before starting the thread, and that thread
 * clears it in its finally block; a call made while the flag is set returns without doing
 * anything. getScores returns the live list, which the fetcher clears and refills in place.
 */
package de.c4l.astroiz.score;

import de.c4l.astroiz.Release;
import de.c4l.astroiz.screens.HighscoreState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class ScoreService {
  ArrayList scores;
  boolean fetched;
  boolean fetching;
  boolean submitting;
  
  {
    this.scores = new ArrayList();
    this.fetched = false;
    this.fetching = false;
    this.submitting = false;
  }

  public final ArrayList getScores() {
    return this.scores;
  }

  public final boolean isFetching() {
    return this.fetching;
  }

  public final void submitScore(final Release score, final HighscoreState callback) {
    if (this.submitting) {
      return;
    }
    this.submitting = true;
    (new ScoreSubmitter(this, score, callback)).start();
  }

  public final void fetchScores(final int count) {
    if (this.fetching) {
      return;
    }
    this.fetching = true;
    // Cleared so isFetched stays false until this fetch finishes.
    this.fetched = false;
    (new ScoreFetcher(this, count)).start();
  }

  public final boolean isFetched() {
    return this.fetched;
  }

  /**
   * Appends a URL encoded key=value pair to a form body.
   */
  static final void appendParam(StringBuilder out, String key, String value) {
    // Only pairs after the first get a separator: mode then l gives mode=get&l=10.
    if (out.length() != 0) {
      out.append("&");
    }
    try {
      out.append(URLEncoder.encode(key, "UTF-8"));
      out.append("=");
      // A null value is written as the literal text null.
      out.append(value != null ? URLEncoder.encode(value, "UTF-8") : "null");
    } catch (UnsupportedEncodingException ex) {
      // this won't happen
    }
  }
}
