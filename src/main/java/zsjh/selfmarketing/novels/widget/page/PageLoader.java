/*
 * Progress is driven by status. openChapter either paginates text already cached in texts and sets
 * STATUS_FINISH, or saves the wanted page in pendingPage, sets STATUS_LOADING and asks the
 * ChapterTextLoader, whose answer must come back through setChapterText. Page turns act only in
 * STATUS_FINISH. Both the listener and the text loader are called without null checks, so both
 * must be set before setChapterList.
 */
package zsjh.selfmarketing.novels.widget.page;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the book being read in a text view, one page at a time. It cuts the current chapter's
 * text into pages that fit the view, turns pages on a tap on the right or left half, goes on to
 * the next or previous chapter at either end, and reports each step to its listener.
 */
public class PageLoader {
  public static final int STATUS_LOADING = 1;
  public static final int STATUS_FINISH = 2;
  public static final int STATUS_ERROR = 3;

  private final TextView pageView;
  private OnPageChangeListener listener;
  private ChapterTextLoader textLoader;
  private List<PageChapter> chapters = new ArrayList<>();
  /**
   * Chapter text keyed by chapter id; nothing is ever removed, so every chapter opened stays in
   * memory.
   */
  private final Map<String, String> texts = new HashMap<>();
  /**
   * Pages of the open chapter only, rebuilt by cutPages each time a chapter opens with its text
   * present.
   */
  private final List<String> pages = new ArrayList<>();
  private int status = STATUS_LOADING;
  private int chapterPos;
  private int pagePos;
  /**
   * Page requested while the text was loading; setChapterText reopens at it, and Integer.MAX_VALUE
   * from prev() ends up as the last page.
   */
  private int pendingPage;
  /**
   * Last chapter reported through onChapterChange. It starts at -1 so the first opening always
   * reports, while reopening the same chapter after a load does not report it twice.
   */
  private int shownChapter = -1;

  public PageLoader(TextView pageView) {
    this.pageView = pageView;
    // Every touch is consumed, and only the lift decides: on a view 1080 px wide, a lift at x=600
    // is past 540 and calls next(), while one at x=300 calls prev().
    pageView.setOnTouchListener((view, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (event.getX() > view.getWidth() / 2f) {
          next();
        } else {
          prev();
        }
      }
      return true;
    });
  }

  public void setOnPageChangeListener(OnPageChangeListener listener) {
    this.listener = listener;
  }

  public void setChapterTextLoader(ChapterTextLoader textLoader) {
    this.textLoader = textLoader;
  }

  /**
   * Takes the book's chapter list and opens the given chapter at the given page.
   */
  public void setChapterList(List<PageChapter> chapterList, int chapter, int page) {
    chapters = chapterList;
    // Clamped into the list: chapter 12 of 10 chapters opens index 9, and an empty list gives
    // max(0, -1) = 0.
    chapterPos = Math.max(0, Math.min(chapter, chapters.size() - 1));
    // Both listener calls run even for an empty list, so the chapter list UI is always told.
    listener.onCategoryFinish(chapters);
    listener.onLoadChapter(chapters, chapterPos);
    // With no chapters there is nothing to open, so page turns stay off.
    if (chapters.isEmpty()) {
      status = STATUS_ERROR;
    } else {
      openChapter(chapterPos, page);
    }
  }

  /**
   * A newer chapter list of the same book.
   */
  public void updateChapterList(List<PageChapter> chapterList) {
    // Only the list is swapped and reported; the open chapter, its pages and chapterPos stay as
    // they are.
    chapters = chapterList;
    listener.onCategoryFinish(chapters);
  }

  public void setChapterText(String chapterId, String text) {
    texts.put(chapterId, text);
    // Text for any other chapter is only cached; only the awaited chapter reopens, at the page
    // saved when its load began.
    if (status == STATUS_LOADING && chapters.get(chapterPos).getChapterId().equals(chapterId)) {
      openChapter(chapterPos, pendingPage);
    }
  }

  public void chapterError() {
    // The loading text stays on screen. Since status is no longer LOADING, a text that arrives
    // later is cached without opening the chapter, and page turns stay off until skipToChapter
    // opens one.
    status = STATUS_ERROR;
  }

  public void skipToChapter(int pos) {
    // Works in any status, which makes it the way out of STATUS_ERROR; out-of-range positions are
    // ignored.
    if (pos >= 0 && pos < chapters.size()) {
      openChapter(pos, 0);
    }
  }

  public void skipToPage(int page) {
    if (status == STATUS_FINISH) {
      // Clamped like setChapterList: page 50 of a 12-page chapter shows page 11.
      showPage(Math.max(0, Math.min(page, pages.size() - 1)));
    }
  }

  /**
   * Returns true only when something moved; returns false while loading or in error, and at the
   * last page of the last chapter.
   */
  public boolean next() {
    if (status != STATUS_FINISH) {
      return false;
    }
    if (pagePos < pages.size() - 1) {
      showPage(pagePos + 1);
    } else if (chapterPos < chapters.size() - 1) {
      // The next chapter opens at its first page, through a load when its text isn't cached yet.
      openChapter(chapterPos + 1, 0);
    } else {
      return false;
    }
    return true;
  }

  public boolean prev() {
    if (status != STATUS_FINISH) {
      return false;
    }
    if (pagePos > 0) {
      showPage(pagePos - 1);
    } else if (chapterPos > 0) {
      // openChapter clamps Integer.MAX_VALUE to the last page, so going back from a first page
      // lands on the previous chapter's last page, even when that chapter has to load first.
      openChapter(chapterPos - 1, Integer.MAX_VALUE);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Draws the current page again.
   */
  public void refresh() {
    if (status == STATUS_FINISH) {
      // Redraws only the text and tells the listener nothing.
      pageView.setText(pages.get(pagePos));
    }
  }

  public int getPageStatus() {
    return status;
  }

  public int getChapterPos() {
    return chapterPos;
  }

  public int getPagePos() {
    return pagePos;
  }

  private void openChapter(int pos, int page) {
    // chapterPos moves at once, even when loading starts, so getChapterPos already names the
    // chapter being fetched.
    chapterPos = pos;
    PageChapter chapter = chapters.get(pos);
    String text = texts.get(chapter.getChapterId());
    if (text == null) {
      status = STATUS_LOADING;
      pendingPage = page;
      pageView.setText("加载中…");
      // Returns right after the request: the loader answers later through setChapterText, or
      // through chapterError on failure.
      textLoader.loadChapterText(chapter);
      return;
    }
    // The title becomes the chapter's first paragraph, so it is on the first page.
    cutPages(chapter.getTitle() + "\n" + text);
    status = STATUS_FINISH;
    // The page count is reported before onPageChange, so the listener knows the range before it
    // gets the page.
    listener.onPageCountChange(pages.size());
    showPage(Math.min(page, pages.size() - 1));
    // Chapter changes are reported after the page is shown, and only when the chapter differs from
    // the last one reported.
    if (shownChapter != pos) {
      shownChapter = pos;
      listener.onChapterChange(pos);
    }
  }

  /**
   * Assumes page is within pages; every caller clamps it first.
   */
  private void showPage(int page) {
    pagePos = page;
    pageView.setText(pages.get(page));
    listener.onPageChange(page);
  }

  /**
   * Counts every character as one em wide, wraps each paragraph at the view's width and fills
   * each page with as many lines as the view's height holds.
   */
  private void cutPages(String text) {
    // Before layout the view has no size, so the screen size is used instead.
    int width = pageView.getWidth();
    int height = pageView.getHeight();
    if (width <= 0 || height <= 0) {
      DisplayMetrics metrics = pageView.getResources().getDisplayMetrics();
      width = metrics.widthPixels;
      height = metrics.heightPixels;
    }
    width -= pageView.getPaddingLeft() + pageView.getPaddingRight();
    height -= pageView.getPaddingTop() + pageView.getPaddingBottom();
    float textSize = pageView.getTextSize();
    // Example: width 1080 minus 60 of padding is 1020, and text size 48 gives 21 characters a
    // line; height 1920 minus 60 is 1860, and a line height of at least 48 × 1.2 = 57.6 gives 32
    // lines a page. Both are kept at 1 or more, so a tiny view still makes progress.
    int charsPerLine = Math.max(1, (int) (width / textSize));
    int linesPerPage = Math.max(1, (int) (height / Math.max(pageView.getLineHeight(), textSize * 1.2f)));
    List<String> lines = new ArrayList<>();
    for (String paragraph : text.split("\n")) {
      // Lines are cut by character count, even in the middle of a word. A blank paragraph trims to
      // empty and adds no line, so blank lines vanish from the pages.
      paragraph = paragraph.trim();
      for (int start = 0; start < paragraph.length(); start += charsPerLine) {
        lines.add(paragraph.substring(start, Math.min(paragraph.length(), start + charsPerLine)));
      }
    }
    pages.clear();
    for (int i = 0; i < lines.size(); i += linesPerPage) {
      pages.add(TextUtils.join("\n", lines.subList(i, Math.min(lines.size(), i + linesPerPage))));
    }
    // A chapter with no text still gets one empty page, so pagePos 0 is always valid and
    // pages.size() - 1 is never -1.
    if (pages.isEmpty()) {
      pages.add("");
    }
  }

  public interface OnPageChangeListener {
    void onChapterChange(int position);

    void onLoadChapter(List<PageChapter> pageChapterList, int position);

    void onCategoryFinish(List<PageChapter> chapterList);

    void onPageCountChange(int count);

    void onPageChange(int count);
  }

  /**
   * Fetches a chapter's text and hands it back through setChapterText.
   */
  public interface ChapterTextLoader {
    /**
     * It may answer at once or later, but it must end with setChapterText or chapterError, or the
     * loader stays in STATUS_LOADING.
     */
    void loadChapterText(PageChapter chapter);
  }
}
