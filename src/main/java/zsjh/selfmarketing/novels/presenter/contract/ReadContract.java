/*
 * Pairs the reader screen with its presenter. The presenter's load and check calls answer through
 * the View's show methods, each passing the data it fetched, or through showLoadFail when a load
 * fails. saveChapterList is the one call that writes to storage instead of reaching the server.
 */
package zsjh.selfmarketing.novels.presenter.contract;

import java.util.List;

import zsjh.selfmarketing.novels.model.bean.BookBean;
import zsjh.selfmarketing.novels.ui.base.PresenterContract;
import zsjh.selfmarketing.novels.widget.page.PageChapter;

public interface ReadContract {
  interface View extends PresenterContract.BaseView {
    void showBook(BookBean book, List<PageChapter> chapters);

    void showChapterText(PageChapter chapter, String text);

    void showChapterUpdate(List<PageChapter> chapters);

    void showLoadFail();
  }

  interface Presenter extends PresenterContract.BasePresenter<View> {
    void loadBook(String bookId);

    void loadChapterText(String bookId, PageChapter chapter);

    void saveChapterList(String bookId, List<PageChapter> chapters);

    void checkChapterUpdate(boolean isLimitFree, String bookId, int requestCode);
  }
}
