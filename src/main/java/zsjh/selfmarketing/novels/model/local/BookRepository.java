/*
 * Stores shelf books, chapter lists and reading positions under per-book preference keys, each
 * built from a prefix and the book id, such as "book_" + id. Books and chapter lists are written
 * as JSON text and parsed back on read, while positions are plain ints. Reads never throw: a
 * missing or unparsable value comes back as null, an empty list or 0.
 */
package zsjh.selfmarketing.novels.model.local;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zsjh.selfmarketing.novels.model.bean.BookBean;
import zsjh.selfmarketing.novels.model.bean.SynchroRecordBean;
import zsjh.selfmarketing.novels.util.PreferenceUtil;
import zsjh.selfmarketing.novels.widget.page.PageChapter;

/**
 * The shelf and the reading records, kept as JSON in the app's preferences. A book is on the
 * shelf when this repository holds it.
 */
public class BookRepository {
  private static final BookRepository INSTANCE = new BookRepository();

  public static BookRepository getInstance() {
    return INSTANCE;
  }

  private static PreferenceUtil preferences() {
    return PreferenceUtil.getInstance();
  }

  public void saveBook(BookBean book) {
    try {
      preferences().putString("book_" + book.getId(), book.toJson().toString());
    } catch (JSONException e) {
      // A JSON failure on write becomes an unchecked exception. toJson fails before putString
      // runs, so nothing is stored.
      throw new IllegalStateException(e);
    }
  }

  /**
   * The shelved book, or null when it is not on the shelf.
   */
  public BookBean getBook(String bookId) {
    String json = preferences().getString("book_" + bookId, null);
    try {
      return json == null ? null : BookBean.fromJson(new JSONObject(json));
    } catch (JSONException e) {
      // Unparsable stored text is treated the same as a book that is not on the shelf.
      return null;
    }
  }

  public void saveSynchroRecord(SynchroRecordBean record) {
    // Stored as "chapterId,chapterIndex"; for example, chapter id 1203 at index 4 gives "1203,4".
    preferences().putString("synchro_" + record.getBookId(),
        record.getChapterId() + "," + record.getChapterIndex());
  }

  public void saveChapterList(String bookId, List<PageChapter> chapters) {
    try {
      preferences().putString("chapters_" + bookId, PageChapter.listToJson(chapters).toString());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public List<PageChapter> getChapterList(String bookId) {
    try {
      // A book with no stored list parses "[]", which gives an empty list.
      return PageChapter.listFromJson(new JSONArray(preferences().getString("chapters_" + bookId, "[]")));
    } catch (JSONException e) {
      return new ArrayList<>();
    }
  }

  /**
   * Keeps the chapter the book is read at; the page is kept by saveProgress.
   */
  public void saveRecord(BookBean book, int chapterPos) {
    preferences().putInt("record_chapter_" + book.getId(), chapterPos);
  }

  /**
   * Writes both keys. getRecordChapter and getRecordPage read them back, and each defaults to 0
   * for a book never read.
   */
  public void saveProgress(String bookId, int chapterPos, int pagePos) {
    preferences().putInt("record_chapter_" + bookId, chapterPos);
    preferences().putInt("record_page_" + bookId, pagePos);
  }

  public int getRecordChapter(String bookId) {
    return preferences().getInt("record_chapter_" + bookId, 0);
  }

  public int getRecordPage(String bookId) {
    return preferences().getInt("record_page_" + bookId, 0);
  }
}
