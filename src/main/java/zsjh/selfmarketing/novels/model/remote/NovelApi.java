/*
 * Each public call sends one form-encoded POST to the server address plus a path, parses the whole
 * reply as a JSONObject, and picks out the part the caller needs. A status of 400 or more becomes
 * a ServerException carrying the server's message. Callers can therefore tell a refusal from a
 * network or parse failure, which surface as a plain IOException or JSONException.
 */
package zsjh.selfmarketing.novels.model.remote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import zsjh.selfmarketing.novels.AppApplication;
import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.model.bean.BookBean;
import zsjh.selfmarketing.novels.widget.page.PageChapter;

/**
 * The app's server. Its address is the string resource server_url; every call blocks, so it is
 * made off the main thread.
 */
public class NovelApi {
  private static final NovelApi INSTANCE = new NovelApi();

  public static NovelApi getInstance() {
    return INSTANCE;
  }

  public JSONObject login(String username, String password) throws IOException, JSONException {
    return post("login", "username", username, "password", password);
  }

  public JSONObject loginWithPlatform(String platform, String uid, String name, String iconurl)
      throws IOException, JSONException {
    return post("login/platform", "platform", platform, "uid", uid, "name", name, "iconurl", iconurl);
  }

  public BookBean getBook(String bookId) throws IOException, JSONException {
    // The reply must hold a "book" object; if the key is missing, getJSONObject throws
    // JSONException.
    return BookBean.fromJson(post("book", "bookId", bookId).getJSONObject("book"));
  }

  public List<PageChapter> getChapters(String bookId) throws IOException, JSONException {
    return PageChapter.listFromJson(post("chapters", "bookId", bookId).getJSONArray("chapters"));
  }

  public String getChapterText(String bookId, String chapterId) throws IOException, JSONException {
    return post("chapter", "bookId", bookId, "chapterId", chapterId).getString("text");
  }

  private JSONObject post(String path, String... params) throws IOException, JSONException {
    StringBuilder body = new StringBuilder();
    // Params come as name, value pairs. Names are written as given, values are URL-encoded in
    // UTF-8, and a null value is sent as empty. For example, ("username", "a b", "password", null)
    // gives "username=a+b&password=".
    for (int i = 0; i < params.length; i += 2) {
      String value = params[i + 1] == null ? "" : params[i + 1];
      body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
    String base = AppApplication.getContext().getString(R.string.server_url);
    // The path is joined to the server_url text with no separator added.
    HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
    try {
      // Waits up to 5 seconds to connect and up to 10 seconds for data on each read.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(10000);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.toString().getBytes("UTF-8"));
      }
      int code = connection.getResponseCode();
      // For codes of 400 and up, the reply is read from the error stream, because getInputStream
      // throws for those codes. Both bodies are parsed as JSON.
      JSONObject json = new JSONObject(read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
      if (code >= 400) {
        throw new ServerException(json.optString("message"));
      }
      return json;
    } finally {
      // Runs on every path, including when parsing fails or a ServerException is thrown.
      connection.disconnect();
    }
  }

  /**
   * Reads the stream to its end in 4096-byte chunks, closes it, and decodes the collected bytes as
   * UTF-8.
   */
  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (InputStream input = in) {
      byte[] buffer = new byte[4096];
      for (int n; (n = input.read(buffer)) > 0; ) {
        bytes.write(buffer, 0, n);
      }
    }
    return bytes.toString("UTF-8");
  }

  /**
   * The server refused the call; the message is the server's own.
   */
  public static class ServerException extends IOException {
    public ServerException(String message) {
      super(message);
    }
  }
}
