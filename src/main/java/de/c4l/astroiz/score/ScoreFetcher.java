/*
 * Background thread that posts a get request with the wanted entry count to the score server and
 * replaces the service's score list with the parsed reply. Success and failure both end in the
 * finally block, which marks the fetch done and clears the fetching flag that
 * ScoreService.fetchScores set, so only then is another fetch accepted. On any exception the list
 * is reduced to one ERROR entry, so readers find either results or that marker once fetched turns
 * true.
 */
package de.c4l.astroiz.score;

import de.c4l.astroiz.Release;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.newdawn.slick.util.Log;

final class ScoreFetcher extends Thread {
  private int count;
  private ScoreService service;
  
  ScoreFetcher(final ScoreService newService, final int newCount) {
    super();
    this.service = newService;
    this.count = newCount;
  }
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
      // The body becomes mode=get&l=N with N the requested count, e.g. mode=get&l=10.
      ScoreService.appendParam(sb, "mode", "get");
      ScoreService.appendParam(sb, "l", "" + this.count);
      writer.write(sb.toString());
      writer.flush();
      writer.close();
      ArrayList res = new ArrayList();
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String line;
      String[] cs;
      // one entry per line, five comma separated fields
      while ((line = reader.readLine()) != null) {
        // String.split drops trailing empty fields, so a line ending in a comma yields four fields
        // and is skipped like any other line without exactly five.
        if ((cs = line.split(",")).length == 5) {
          res.add(new Release(cs[0], cs[1], cs[2], cs[3], cs[4]));
        }
      }
      reader.close();
      // Results are gathered in a local list and copied in only after the whole reply was read, so
      // a reply that fails part way never leaves partial results in the shared list.
      this.service.scores.clear();
      this.service.scores.addAll(res);
      // The pause delays setting fetched, so callers polling isFetched see it change at least one
      // second after the list was filled.
      Thread.sleep(1000);
    } catch (Exception ex) {
      Log.error("Could not get online Scores", ex);
      this.service.scores.clear();
      this.service.scores.add(new Release("ERROR", "0", "0", "0", ""));
    } finally {
      this.service.fetched = true;
      this.service.fetching = false;
    }
  }
}
