/*
 * Writes straight into ReadActivity's package-private fields and views, so it is meant for that
 * activity while its views are bound. When the reader moves to another chapter, it updates the
 * list selection and the current index. Once that chapter's pages are ready, it stores progress
 * and, for shelved books, a synchro record. Each chapter list the loader delivers is saved and
 * selected, and page counts and page moves keep the seek bar's range and position in step with the
 * loader.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.view.View;

import java.util.List;

import zsjh.selfmarketing.novels.model.bean.SynchroRecordBean;
import zsjh.selfmarketing.novels.model.local.BookRepository;
import zsjh.selfmarketing.novels.widget.page.PageChapter;
import zsjh.selfmarketing.novels.widget.page.PageLoader;

/**
 * Forwards PageLoader callbacks to ReadActivity's views and to the stored reading progress.
 */
class ReadPageChangeListener implements PageLoader.OnPageChangeListener {
  final ReadActivity readActivity;
  ReadPageChangeListener(ReadActivity readActivity){
    this.readActivity = readActivity;
  }

  @Override
  public void onChapterChange(int position) {
    // The highlight and the index change even while loading, so the list reflects the move at
    // once.
    readActivity.chapterAdapter.setChapter(position);
    readActivity.currentChapterIndex = position;
    // While loading or after an error, saving and refreshing are skipped; onLoadChapter disables
    // the seek bar for the same two statuses.
    if (readActivity.pageLoader.getPageStatus() != PageLoader.STATUS_LOADING
        && readActivity.pageLoader.getPageStatus() != PageLoader.STATUS_ERROR) {
      readActivity.saveProgress();
      if (readActivity.onShelf) {
        SynchroRecordBean synchroRecordBean = new SynchroRecordBean();
        synchroRecordBean.setBookId(readActivity.bookId);
        // The chapter id is parsed as an Integer, so a non-numeric id throws
        // NumberFormatException.
        synchroRecordBean.setChapterId(Integer.valueOf(readActivity.chapterAdapter.getItem(position).getChapterId()));
        // Both the numeric id and the list position are kept; for example, id 1203 at position 4.
        synchroRecordBean.setChapterIndex(position);
        BookRepository.getInstance().saveSynchroRecord(synchroRecordBean);
      }
      readActivity.pageLoader.refresh();
    }

  }

  @Override
  public void onLoadChapter(List<PageChapter> pageChapterList, int position) {
    readActivity.chapterList = pageChapterList;
    // Only the first load takes the loader's position; after that, onChapterChange keeps the
    // current index.
    if (readActivity.firstLoad) {
      readActivity.currentChapterIndex = position;
      readActivity.firstLoad = false;
    }
    // Every delivered list is written to storage, and checkChapterUpdate compares its later fetch
    // against this saved list.
    readActivity.presenter.saveChapterList(readActivity.bookId, pageChapterList);
    // A list arriving means the load worked, so any earlier failure overlay is hidden.
    readActivity.loadFail.setVisibility(View.GONE);
    // Posted so the selection applies once the list has been laid out; an empty list is skipped.
    readActivity.mLvCategory.post(new Runnable() {
      @Override
      public void run() {
        // mLvCategory can be null by the time this runs if the bindings were cleared.
        if (readActivity.mLvCategory != null && readActivity.mLvCategory.getCount() > 0)
          readActivity.mLvCategory.setSelection(readActivity.pageLoader.getChapterPos());
      }
    });
    if (readActivity.pageLoader.getPageStatus() == PageLoader.STATUS_LOADING
        || readActivity.pageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
      readActivity.mSbChapterProgress.setEnabled(false);
    }
    readActivity.mTvPageTip.setVisibility(View.GONE);
    // The seek bar restarts at page 0 for the new chapter.
    readActivity.mSbChapterProgress.setProgress(0);
    // book must be non-null here, because saveRecord reads its id.
    readActivity.readRecord.saveRecord(readActivity.book, position);
  }

  @Override
  public void onCategoryFinish(List<PageChapter> chapterList) {
    // Passes the loader's chapter list to the adapter for display.
    readActivity.chapterAdapter.refreshItems(chapterList);
  }

  @Override
  public void onPageCountChange(int count) {
    // While seekEnabled holds, this re-enables a bar that onLoadChapter disabled during loading or
    // after an error.
    if (readActivity.seekEnabled) {
      //开启滑动
      readActivity.mSbChapterProgress.setEnabled(true);
    } else {
      //关闭滑动
      readActivity.mSbChapterProgress.setEnabled(false);
    }
    // Progress is zero-based, so a chapter of 10 pages gives a maximum of 9.
    int max = count - 1;
    readActivity.mSbChapterProgress.setMax(max);
    // Each new page count resets the bar to the first page.
    readActivity.mSbChapterProgress.setProgress(0);
  }

  @Override
  public void onPageChange(int count) {
    // Posted so the progress update runs on the UI thread.
    readActivity.mSbChapterProgress.post(() -> readActivity.mSbChapterProgress.setProgress(count));
  }

}
