/*
 * An immutable pair of chapter id and title, with helpers that turn a list into a JSON array of
 * objects with keys id and title and back. Reading back the output of listToJson gives the same
 * ids and titles in the same order.
 */
package zsjh.selfmarketing.novels.widget.page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of the book being read: its numeric id and its title.
 */
public class PageChapter {
  private final String chapterId;
  private final String title;

  public PageChapter(String chapterId, String title) {
    this.chapterId = chapterId;
    this.title = title;
  }

  public String getChapterId() {
    return chapterId;
  }

  public String getTitle() {
    return title;
  }

  public static List<PageChapter> listFromJson(JSONArray array) throws JSONException {
    List<PageChapter> chapters = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject chapter = array.getJSONObject(i);
      // getString throws when a key is missing, so one bad entry fails the whole list rather than
      // being skipped.
      chapters.add(new PageChapter(chapter.getString("id"), chapter.getString("title")));
    }
    return chapters;
  }

  /**
   * An empty list yields an empty array, which listFromJson reads back as an empty list.
   */
  public static JSONArray listToJson(List<PageChapter> chapters) throws JSONException {
    JSONArray array = new JSONArray();
    for (PageChapter chapter : chapters) {
      array.put(new JSONObject().put("id", chapter.chapterId).put("title", chapter.title));
    }
    return array;
  }
}
