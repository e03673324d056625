/*
 * Handles two messages for ReadActivity, reading and writing its fields directly. what 1 asks the
 * presenter to check for chapter updates. what 5 decides how reading ends: for a non-local book
 * not yet on the shelf it first asks whether to add it. Either answer, and every other case, ends
 * in finishReading.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.model.local.BookRepository;
import zsjh.selfmarketing.novels.util.DateUtil;

class ReadActivityHandler extends Handler {
  final ReadActivity readActivity;
  ReadActivityHandler(ReadActivity activity){
    readActivity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      readActivity.presenter.checkChapterUpdate(readActivity.book.getIsLimitFree(), readActivity.bookId, 101);
    }

    if (msg.what == 5) {//引导加入书架
      if (!readActivity.book.isLocal() && !readActivity.onShelf) {
        readActivity.shelfDialog = new AlertDialog.Builder(readActivity)
            .setTitle("加入书架")
            .setMessage("喜欢本书就加入书架吧")
            .setPositiveButton("确定", (dialogInterface, i) -> {
              // Confirming marks the book as on the shelf, clears its update flag and stamps the
              // current time as last read. It then saves the book and refreshes the page before
              // finishing.
              readActivity.onShelf = true;
              readActivity.book.setUpdate(false);
              readActivity.book.setLastRead(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
              BookRepository.getInstance().saveBook(readActivity.book);
              readActivity.pageLoader.refresh();
              readActivity.finishReading();
            })
            .setNegativeButton("取消", (dialog, which) -> {
              readActivity.finishReading();
            })
            .create();
        readActivity.shelfDialog.show();
        // Dialog buttons can only be fetched once the dialog is shown, so their colors are set
        // after show().
        readActivity.shelfDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(readActivity.getResources().getColor(R.color.color_common_main_text));
        readActivity.shelfDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(readActivity.getResources().getColor(R.color.color_common_main_text));
      } else {
        readActivity.finishReading();
      }
    }
  }
}
