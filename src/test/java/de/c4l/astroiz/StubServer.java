package de.c4l.astroiz;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/**
 * Starts the stand-in for the game's server (stubs/GameServer.java) and points this JVM's proxy
 * setting at it, as a player would on the command line.
 */
public final class StubServer {
  private static Process process;
  private static String port;

  public static synchronized void start() throws Exception {
    if (process == null) {
      final String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
      process = new ProcessBuilder(java, "stubs/GameServer.java", "0").redirectErrorStream(true).start();
      final String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
      port = line.substring(line.lastIndexOf(' ') + 1);
      Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", port);
  }

  /** Sends a form to score.php, as the game does, and returns the answer. */
  public static String post(String form) throws Exception {
    final URLConnection conn = new URL("http://games.example/demos/astroiz/score.php").openConnection();
    conn.setDoOutput(true);
    try (OutputStream out = conn.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }
}
