/*
 * Background thread that posts one score to the score server, waits, then asks the high-score
 * screen to reload. The request body carries the Release's name, its three numeric parts and its
 * date as form fields. Whatever happens, the finally block clears the service's submitting flag so
 * ScoreService.submitScore accepts the next submission; callback.reload runs only when the
 * exchange and the pause completed without an exception.
 */
package de.c4l.astroiz.score;

import de.c4l.astroiz.Release;
import de.c4l.astroiz.screens.HighscoreState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;

import org.newdawn.slick.util.Log;

final class ScoreSubmitter extends Thread {
  private Release score;
  private HighscoreState callback;
  private ScoreService service;

  ScoreSubmitter(final ScoreService newService, final Release newScore, final HighscoreState newCallback) {
    super();
    this.service = newService;
    this.score = newScore;
    this.callback = newCallback;
  }

  /**
   * 
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    try {
      StringBuilder sb = new StringBuilder();
      URL url = new URL("http://games.example/demos/astroiz/score.php");
      URLConnection conn = url.openConnection();
      conn.setUseCaches(false);
      conn.setDefaultUseCaches(false);
      conn.setRequestProperty("User-Agent", "Astroiz");
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
      // The mode field is add here, where ScoreFetcher sends get to the same address.
      ScoreService.appendParam(sb, "mode", "add");
      ScoreService.appendParam(sb, "pn", score.getName());
      ScoreService.appendParam(sb, "ps", "" + score.getMajor());
      ScoreService.appendParam(sb, "pw", "" + score.getMinor());
      ScoreService.appendParam(sb, "pp", "" + score.getPatch());
      // The date is sent as a four-digit year, two-digit month and two-digit day joined by
      // hyphens.
      ScoreService.appendParam(sb, "pd", (new SimpleDateFormat("yyyy-MM-dd")).format(score.getDate()));
      writer.write(sb.toString());
      writer.flush();
      writer.close();

      // the response is read to the end, its content is not used
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        if ("true".equals(line)) {
        }
      }
      reader.close();
      // Two-second pause before the reload, so the callback runs at least that long after the
      // server replied.
      Thread.sleep(2000);
      callback.reload();
    } catch (Exception ex) {
      // Errors are only logged; the callback is not invoked in that case.
      Log.error("Could not send Score to Server", ex);
    } finally {
      service.submitting = false;
    }
  }
}
