/*
 * Stand-in for the game's web server; not the real server. It answers on this machine what the
 * launcher and the highscore screen ask of it: the news page (ignews.html beside this file) and
 * score.php, which keeps the highscores in memory while it runs.
 *
 * Run with the JDK alone, from the project's folder: java stubs/GameServer.java PORT (0 takes a free
 * port; the port in use is printed). Point the game at it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {

  /** name, score, wave, time, date, in the order they were sent. */
  private static final List<String[]> entries = new ArrayList<>();

  public static void main(String[] args) throws IOException {
    final Path news = Path.of("stubs/ignews.html");
    final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      try {
        // Through a proxy the request names the whole URL; only its path counts here.
        final String path = exchange.getRequestURI().getPath();
        if (path.equals("/astroiz/ignews.html")) {
          exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
          answer(exchange, 200, Files.readString(news));
        } else if (path.equals("/demos/astroiz/score.php") && exchange.getRequestMethod().equals("POST")) {
          score(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else {
          answer(exchange, 404, "not found");
        }
      } catch (RuntimeException ex) {
        answer(exchange, 400, "bad request");
      }
    });
    server.start();
    System.out.println("GameServer listening on " + server.getAddress().getPort());
  }

  private static void score(HttpExchange exchange, Map<String, String> form) throws IOException {
    final String mode = form.get("mode");
    if ("add".equals(mode)) {
      final String[] entry = {form.get("pn"), form.get("ps"), form.get("pw"), form.get("pp"), form.get("pd")};
      for (String field : entry) {
        if (field == null) {
          throw new IllegalArgumentException("missing field");
        }
      }
      Long.parseLong(entry[1]);
      synchronized (entries) {
        entries.add(entry);
      }
      answer(exchange, 200, "true");
    } else if ("get".equals(mode)) {
      final int limit = Integer.parseInt(form.get("l"));
      final List<String[]> best;
      synchronized (entries) {
        best = new ArrayList<>(entries);
      }
      best.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
      final StringBuilder body = new StringBuilder();
      for (String[] entry : best.subList(0, Math.min(limit, best.size()))) {
        body.append(String.join(",", entry)).append('\n');
      }
      answer(exchange, 200, body.toString());
    } else {
      answer(exchange, 400, "unknown mode");
    }
  }

  private static Map<String, String> form(String body) {
    final Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      final int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return form;
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException {
    final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
