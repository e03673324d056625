package zsjh.selfmarketing.novels.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.TestServer;
import zsjh.selfmarketing.novels.model.bean.BookBean;
import zsjh.selfmarketing.novels.model.local.BookRepository;
import zsjh.selfmarketing.novels.model.local.ReadSettingManager;
import zsjh.selfmarketing.novels.util.PreferenceUtil;
import zsjh.selfmarketing.novels.widget.page.PageLoader;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private Path data;

  @Before
  public void startServer() throws Exception {
    data = TestServer.start();
  }

  private ReadActivity open(String bookId) throws Exception {
    // start() only records the Intent on the application's shadow; getNextStartedActivity takes it
    // back so the activity is built with the book id, and setup() runs it up to resumed.
    ReadActivity.start(app, bookId);
    ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    // Any status other than loading ends the wait, so this also covers the failed load in
    // unknownBookShowsTheLoadFailView.
    TestServer.waitFor(() -> reader.pageLoader.getPageStatus() != PageLoader.STATUS_LOADING);
    return reader;
  }

  /**
   * Runs only what is already queued on the main looper, such as the dialog shown after a back
   * press.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void readerTurnsPagesIntoTheNextChapterAndResumesThere() throws Exception {
    ReadActivity reader = open("1001");
    assertEquals(3, reader.mLvCategory.getCount());
    assertTrue(reader.mPvPage.getText().toString().startsWith("第一章 雨夜\n雨从傍晚"));
    int lastPage = reader.mSbChapterProgress.getMax();
    assertTrue(lastPage > 0);
    // Turned on first so that the volume key presses below act as page turns.
    ReadSettingManager.getInstance().setVolumeTurnPage(true);
    reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
    idle();
    assertEquals(1, reader.mSbChapterProgress.getProgress());
    // The seek bar's max is the last page index: one press gave progress 1, so lastPage-1 more
    // presses reach the last page and the final one crosses into the next chapter. For example,
    // with max 4: pages 2, 3 and 4, then chapter two.
    for (int i = 0; i < lastPage; i++) {
      reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
    }
    // The next chapter loads like the first, so the test waits for the finish status rather than
    // idling once.
    TestServer.waitFor(() -> reader.pageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
    assertEquals(1, reader.currentChapterIndex);
    assertTrue(reader.mPvPage.getText().toString().startsWith("第二章 旧册"));
    // The saved record and a freshly opened activity must both point at chapter index 1.
    assertEquals(1, BookRepository.getInstance().getRecordChapter("1001"));
    assertEquals(1, open("1001").pageLoader.getChapterPos());
  }

  @Test
  public void shelvedBookKeepsASynchroRecordAndClosesAtOnce() throws Exception {
    // A bean with only an id puts 1002 on the shelf before it is opened, which is why back closes
    // the activity without a shelf question.
    BookRepository.getInstance().saveBook(BookBean.fromJson(new JSONObject("{\"id\":\"1002\"}")));
    ReadActivity reader = open("1002");
    // Position 1 is the second chapter in the list.
    shadowOf(reader.mLvCategory).performItemClick(1);
    TestServer.waitFor(() -> reader.pageLoader.getPageStatus() == PageLoader.STATUS_FINISH);
    assertEquals("12,1", PreferenceUtil.getInstance().getString("synchro_1002", null));
    reader.onBackPressed();
    idle();
    // No shelf dialog was ever built for a shelved book.
    assertNull(reader.shelfDialog);
    assertTrue(reader.isFinishing());
  }

  @Test
  public void updateCheckShowsNewChapters() throws Exception {
    Path book = data.resolve("books/1003.txt");
    // Overwriting, not appending, resets the file that this test appended to in earlier runs, so
    // the list starts with one chapter: title line, paid, then one chapter heading and its text.
    Files.write(book, "新书\npaid\n# 1 第一章\n正文\n".getBytes("UTF-8"));
    ReadActivity reader = open("1003");
    assertEquals(1, reader.mLvCategory.getCount());
    Files.write(book, "# 2 第二章\n续篇\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
    // The check is started by hand through mHandler instead of waiting for it; the list must then
    // reach two chapters within waitFor's limit.
    reader.mHandler.sendEmptyMessage(1);
    TestServer.waitFor(() -> reader.mLvCategory.getCount() == 2);
  }

  @Test
  public void backOnABookOffTheShelfAsksToShelveIt() throws Exception {
    ReadActivity reader = open("1001");
    reader.onBackPressed();
    idle();
    assertEquals("加入书架", ((TextView) reader.shelfDialog.findViewById(R.id.alertTitle)).getText().toString());
    reader.shelfDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    BookBean shelved = BookRepository.getInstance().getBook("1001");
    // A book that was just shelved is saved with no update flag and with a last-read value.
    assertFalse(shelved.isUpdate());
    assertNotNull(shelved.getLastRead());
    assertTrue(reader.isFinishing());

    ReadActivity other = open("1002");
    other.onBackPressed();
    idle();
    // Declining leaves the book off the shelf, but the activity still finishes.
    other.shelfDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertNull(BookRepository.getInstance().getBook("1002"));
    assertTrue(other.isFinishing());
  }

  @Test
  public void unknownBookShowsTheLoadFailView() throws Exception {
    // No books/9999.txt exists, so the server answers 400 for this book.
    ReadActivity reader = open("9999");
    assertEquals(View.VISIBLE, reader.loadFail.getVisibility());
    reader.onBackPressed();
    // Back finishes here without an idle, since no dialog is asked for.
    assertTrue(reader.isFinishing());
  }

  @Test
  public void settingsAreSavedAndShownAgain() {
    MoreSettingActivity.start(app, "1001");
    MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    settings.findViewById(R.id.more_setting_rl_page_model).performClick();
    // The click opened a dialog; choosing cover in it stores page mode 1.
    ShadowDialog.getLatestDialog().findViewById(R.id.page_mode_cover).performClick();
    assertEquals(1, ReadSettingManager.getInstance().getPageMode());
    settings.findViewById(R.id.more_setting_rl_auto_buy).performClick();
    settings.findViewById(R.id.more_setting_rl_volume).performClick();
    // The auto-buy choice is stored under the bare book id as its key.
    assertTrue(PreferenceUtil.getInstance().getBoolean("1001", false));
    assertTrue(ReadSettingManager.getInstance().isVolumeTurnPage());

    // A second, fresh activity must show the saved choices again.
    MoreSettingActivity.start(app, "1001");
    settings = Robolectric.buildActivity(MoreSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    assertEquals("覆盖", ((TextView) settings.findViewById(R.id.more_setting_tv_page_mode)).getText().toString());
    assertTrue(((SwitchCompat) settings.findViewById(R.id.more_setting_sc_auto_buy)).isChecked());
    // The volume setting was on, so this click turns it off.
    settings.findViewById(R.id.more_setting_rl_volume).performClick();
    assertFalse(ReadSettingManager.getInstance().isVolumeTurnPage());
  }
}
