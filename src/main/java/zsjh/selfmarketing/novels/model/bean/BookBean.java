/*
 * Maps a book between a JSONObject and its fields, in both directions, so one shape serves both
 * server replies and stored shelf entries.
 */
package zsjh.selfmarketing.novels.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book as the server gives it and as the shelf keeps it.
 */
public class BookBean {
  private String id;
  private String title;
  private boolean isLimitFree;
  private boolean isLocal;
  private boolean update;
  private String lastRead;

  public static BookBean fromJson(JSONObject json) {
    BookBean book = new BookBean();
    // Missing keys give empty strings and false rather than an exception.
    book.id = json.optString("id");
    book.title = json.optString("title");
    book.isLimitFree = json.optBoolean("isLimitFree");
    book.isLocal = json.optBoolean("isLocal");
    book.update = json.optBoolean("update");
    // lastRead defaults to null rather than the empty string. toJson puts that null, which
    // org.json treats as removing the key, so a book never read stays null across a save and load.
    book.lastRead = json.optString("lastRead", null);
    return book;
  }

  public JSONObject toJson() throws JSONException {
    return new JSONObject().put("id", id).put("title", title).put("isLimitFree", isLimitFree)
        .put("isLocal", isLocal).put("update", update).put("lastRead", lastRead);
  }

  public String getId() {
    return id;
  }

  public boolean getIsLimitFree() {
    return isLimitFree;
  }

  public boolean isLocal() {
    return isLocal;
  }

  public boolean isUpdate() {
    return update;
  }

  public void setUpdate(boolean update) {
    this.update = update;
  }

  public String getLastRead() {
    return lastRead;
  }

  public void setLastRead(String lastRead) {
    this.lastRead = lastRead;
  }
}
