/*
 * Reads a book id from its Intent, loads the book and its chapters through ReadPresenter, and
 * hands them to a PageLoader. The loader draws pages into mPvPage and asks the presenter for each
 * chapter's text. The chapter list and the seek bar let the user jump by chapter and by page, and
 * progress is written to BookRepository. A book counts as shelved only if the repository already
 * held it at startup.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.model.bean.BookBean;
import zsjh.selfmarketing.novels.model.local.BookRepository;
import zsjh.selfmarketing.novels.model.local.ReadSettingManager;
import zsjh.selfmarketing.novels.presenter.ReadPresenter;
import zsjh.selfmarketing.novels.presenter.contract.ReadContract;
import zsjh.selfmarketing.novels.ui.adapter.CategoryAdapter;
import zsjh.selfmarketing.novels.ui.base.BaseActivity;
import zsjh.selfmarketing.novels.widget.page.PageChapter;
import zsjh.selfmarketing.novels.widget.page.PageLoader;

/**
 * The reader. ReadPageChangeListener takes the page loader's callbacks and ReadActivityHandler
 * runs the update check (message 1) and the shelf prompt on Back (message 5).
 */
public class ReadActivity extends BaseActivity implements ReadContract.View {
  private static final String EXTRA_BOOK_ID = "extra_book_id";

  @BindView(R.id.read_pv_page)
  TextView mPvPage;
  @BindView(R.id.read_tv_page_tip)
  TextView mTvPageTip;
  @BindView(R.id.read_sb_chapter_progress)
  SeekBar mSbChapterProgress;
  @BindView(R.id.read_lv_category)
  ListView mLvCategory;
  @BindView(R.id.read_tv_load_fail)
  TextView loadFail;

  /**
   * These fields are package-private so ReadPageChangeListener, in the same package, can read and
   * write them directly.
   */
  ReadContract.Presenter presenter;
  PageLoader pageLoader;
  CategoryAdapter chapterAdapter;
  BookRepository readRecord;
  ReadActivityHandler mHandler;
  AlertDialog shelfDialog;
  String bookId;
  BookBean book;
  List<PageChapter> chapterList;
  int currentChapterIndex;
  /**
   * Set once in initData; it is not recomputed when showBook takes the server's copy of the book.
   */
  boolean onShelf;
  /**
   * Cleared by the listener's first onLoadChapter, so only the first chapter load sets
   * currentChapterIndex.
   */
  boolean firstLoad = true;
  /**
   * Starts true. onPageCountChange enables the seek bar only while it stays true.
   */
  boolean seekEnabled = true;

  public static void start(Context context, String bookId) {
    Intent intent = new Intent(context, ReadActivity.class);
    intent.putExtra(EXTRA_BOOK_ID, bookId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_read;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
    readRecord = BookRepository.getInstance();
    // Null when the book is not on the shelf; showBook then takes the server's copy.
    book = readRecord.getBook(bookId);
    onShelf = book != null;
    mHandler = new ReadActivityHandler(this);
    presenter = new ReadPresenter();
    presenter.attachView(this);
  }

  @Override
  protected void initView() {
    super.initView();
    pageLoader = new PageLoader(mPvPage);
    pageLoader.setOnPageChangeListener(new ReadPageChangeListener(this));
    // PageLoader calls this when it needs a chapter's text, and the reply comes back through
    // showChapterText.
    pageLoader.setChapterTextLoader(chapter -> presenter.loadChapterText(bookId, chapter));
    chapterAdapter = new CategoryAdapter();
    mLvCategory.setAdapter(chapterAdapter);
  }

  @Override
  protected void initListener() {
    super.initListener();
    // List rows line up with chapter positions, so the row index is passed straight through.
    mLvCategory.setOnItemClickListener((parent, view, position, id) -> pageLoader.skipToChapter(position));
    mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Progress is zero-based but shown one-based: progress 4 with max 9 shows 5/10.
          mTvPageTip.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
          mTvPageTip.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        mTvPageTip.setVisibility(View.GONE);
        // The page jump happens only when the finger lifts, not while dragging.
        pageLoader.skipToPage(seekBar.getProgress());
      }
    });
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    // Starts the server fetch; the reply arrives in showBook or showLoadFail.
    presenter.loadBook(bookId);
  }

  @Override
  public void showBook(BookBean serverBook, List<PageChapter> chapters) {
    // The stored shelf copy wins over the server's copy, which is used only when nothing was
    // stored.
    if (book == null) {
      book = serverBook;
    }
    // Reopens at the saved chapter and page, both 0 for a book never read.
    pageLoader.setChapterList(chapters, readRecord.getRecordChapter(bookId), readRecord.getRecordPage(bookId));
    mHandler.sendEmptyMessage(1);
  }

  @Override
  public void showChapterText(PageChapter chapter, String text) {
    // The text is matched to its chapter by id.
    pageLoader.setChapterText(chapter.getChapterId(), text);
  }

  @Override
  public void showChapterUpdate(List<PageChapter> chapters) {
    pageLoader.updateChapterList(chapters);
  }

  @Override
  public void showLoadFail() {
    // Both the loader and the overlay show the failure; the listener's onLoadChapter hides the
    // overlay again on the next successful list.
    pageLoader.chapterError();
    loadFail.setVisibility(View.VISIBLE);
  }

  void saveProgress() {
    readRecord.saveProgress(bookId, pageLoader.getChapterPos(), pageLoader.getPagePos());
  }

  void finishReading() {
    // Progress is saved only when the loader's status is STATUS_FINISH; in any other status the
    // earlier record is left unchanged.
    if (pageLoader.getPageStatus() == PageLoader.STATUS_FINISH) {
      saveProgress();
    }
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Volume keys turn pages only when this setting is on. Returning true consumes the key, so the
    // volume does not change. Other keys, and volume keys with the setting off, go to the default
    // handling.
    if (ReadSettingManager.getInstance().isVolumeTurnPage()) {
      if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        pageLoader.prev();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        pageLoader.next();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // A book that never loaded has nothing to put on the shelf.
    if (book == null) {
      finish();
    } else {
      mHandler.sendEmptyMessage(5);
    }
  }

  @Override
  protected void onDestroy() {
    // Pending handler messages are dropped first, so none runs after the screen is gone;
    // detachView then disposes the presenter's requests.
    mHandler.removeCallbacksAndMessages(null);
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }
}
