/*
 * Each request runs its blocking NovelApi call on the IO scheduler and delivers the result to the
 * view on the main thread. Every request is added to the presenter's disposables, so detaching
 * cancels it. Failures of loadBook and loadChapterText go to showLoadFail, while a failed update
 * check is ignored.
 */
package zsjh.selfmarketing.novels.presenter;

import android.util.Pair;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zsjh.selfmarketing.novels.model.local.BookRepository;
import zsjh.selfmarketing.novels.model.remote.NovelApi;
import zsjh.selfmarketing.novels.presenter.contract.ReadContract;
import zsjh.selfmarketing.novels.widget.page.PageChapter;

/**
 * Asks the app's server for the book, its chapters and their text, off the main thread.
 */
public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {

  @Override
  public void loadBook(String bookId) {
    NovelApi api = NovelApi.getInstance();
    // The book and its chapter list are fetched one after the other in the same callable. If
    // either fetch fails, both fail, and on success the view gets them together as a Pair.
    addDisposable(onMainThread(Single.fromCallable(() -> Pair.create(api.getBook(bookId), api.getChapters(bookId))))
        .subscribe(book -> mView.showBook(book.first, book.second), error -> mView.showLoadFail()));
  }

  @Override
  public void loadChapterText(String bookId, PageChapter chapter) {
    addDisposable(onMainThread(Single.fromCallable(() -> NovelApi.getInstance().getChapterText(bookId, chapter.getChapterId())))
        .subscribe(text -> mView.showChapterText(chapter, text), error -> mView.showLoadFail()));
  }

  @Override
  public void saveChapterList(String bookId, List<PageChapter> chapters) {
    BookRepository.getInstance().saveChapterList(bookId, chapters);
  }

  /**
   * Fetches the chapter list again; when it has grown, it is saved and shown.
   */
  @Override
  public void checkChapterUpdate(boolean isLimitFree, String bookId, int requestCode) {
    // Errors are swallowed, so a failed check leaves the reader as it is.
    addDisposable(onMainThread(Single.fromCallable(() -> NovelApi.getInstance().getChapters(bookId)))
        .subscribe(chapters -> {
          // Growth is judged by count alone, against the stored list. For example, 120 stored and
          // 123 fetched saves and shows the new list, while an equal or smaller count changes
          // nothing. With nothing stored, any non-empty list counts as growth.
          if (chapters.size() > BookRepository.getInstance().getChapterList(bookId).size()) {
            saveChapterList(bookId, chapters);
            mView.showChapterUpdate(chapters);
          }
        }, error -> {
        }));
  }

  private static <T> Single<T> onMainThread(Single<T> single) {
    // subscribeOn moves the work onto the IO pool, and observeOn brings the result back to the
    // main thread for the view.
    return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
