/*
 * Stand-in for the app's server (accounts, books, chapters): a small HTTP server on loopback,
 * JDK only. It reads its accounts and books from a data folder (stubs/server/data) at each call.
 * Start it from the project's root: java stubs/server/novelserver/NovelServer.java [port] [data]
 */
package novelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NovelServer {
  private final Path data;
  private final Map<String, String> platformUsers = new ConcurrentHashMap<>();
  private HttpServer server;

  public NovelServer(Path data) {
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    new NovelServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data"))
        .start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
  }

  public void start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> params = new HashMap<>();
    for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
      String[] kv = pair.split("=", 2);
      params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
    }
    int status = 200;
    String body;
    try {
      body = answer(exchange.getRequestURI().getPath(), params);
    } catch (IllegalArgumentException e) {
      status = 400;
      body = "{\"message\":" + quote(e.getMessage()) + "}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private String answer(String path, Map<String, String> params) throws IOException {
    switch (path) {
      case "/login":
        String password = null;
        for (String line : Files.readAllLines(data.resolve("accounts.txt"))) {
          String[] account = line.split(":", 2);
          if (account.length == 2 && account[0].equals(params.get("username"))) {
            password = account[1];
          }
        }
        if (password == null) {
          throw new IllegalArgumentException("用户不存在");
        }
        if (!password.equals(params.get("password"))) {
          throw new IllegalArgumentException("密码错误");
        }
        return "{\"user\":{\"name\":" + quote(params.get("username")) + "}}";
      case "/login/platform":
        String uid = params.getOrDefault("uid", "");
        if (uid.isEmpty()) {
          throw new IllegalArgumentException("登录失败");
        }
        String name = platformUsers.computeIfAbsent(params.get("platform") + ":" + uid, key -> params.getOrDefault("name", ""));
        return "{\"user\":{\"name\":" + quote(name) + "}}";
      case "/book":
        List<String> book = book(params.get("bookId"));
        return "{\"book\":{\"id\":" + quote(params.get("bookId")) + ",\"title\":" + quote(book.get(0))
            + ",\"isLimitFree\":" + book.get(1).equals("limitFree") + "}}";
      case "/chapters":
        List<String> chapters = new ArrayList<>();
        for (String line : book(params.get("bookId"))) {
          if (line.startsWith("# ")) {
            String[] chapter = line.substring(2).split(" ", 2);
            chapters.add("{\"id\":" + quote(chapter[0]) + ",\"title\":" + quote(chapter[1]) + "}");
          }
        }
        return "{\"chapters\":[" + String.join(",", chapters) + "]}";
      case "/chapter":
        StringBuilder text = null;
        for (String line : book(params.get("bookId"))) {
          if (line.startsWith("# ")) {
            if (text != null) {
              break;
            }
            text = line.startsWith("# " + params.get("chapterId") + " ") ? new StringBuilder() : null;
          } else if (text != null) {
            text.append(line).append('\n');
          }
        }
        if (text == null) {
          throw new IllegalArgumentException("章节不存在");
        }
        return "{\"text\":" + quote(text.toString()) + "}";
      default:
        throw new IllegalArgumentException("接口不存在");
    }
  }

  /** The book's lines: its title, "limitFree" or "paid", then "# id title" before each chapter's text. */
  private List<String> book(String bookId) throws IOException {
    Path file = data.resolve("books").resolve(bookId + ".txt");
    if (bookId == null || !bookId.matches("\\w+") || !Files.exists(file)) {
      throw new IllegalArgumentException("书籍不存在");
    }
    return Files.readAllLines(file);
  }

  private static String quote(String value) {
    StringBuilder out = new StringBuilder("\"");
    for (char c : value.toCharArray()) {
      out.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < ' ' ? " " : String.valueOf(c));
    }
    return out.append('"').toString();
  }
}
