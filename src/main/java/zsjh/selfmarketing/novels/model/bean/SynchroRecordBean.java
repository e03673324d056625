/*
 * A plain mutable holder of a book id and two chapter numbers. BookRepository.saveSynchroRecord
 * stores the two numbers as one "chapterId,chapterIndex" string, keyed by the book id.
 */
package zsjh.selfmarketing.novels.model.bean;

/**
 * The chapter a shelved book was last read at, kept for synchronising.
 */
public class SynchroRecordBean {
  private String bookId;
  private int chapterId;
  private int chapterIndex;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public int getChapterId() {
    return chapterId;
  }

  public void setChapterId(int chapterId) {
    this.chapterId = chapterId;
  }

  public int getChapterIndex() {
    return chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }
}
