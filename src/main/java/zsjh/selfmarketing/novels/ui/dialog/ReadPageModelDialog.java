/*
 * Each option view gets its own click handler from bind, which captures that option's mode number.
 * The listener is read at click time, so it may be set after construction, and a click with no
 * listener still closes the dialog.
 */
package zsjh.selfmarketing.novels.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import zsjh.selfmarketing.novels.R;

/**
 * Lets the reader pick the page-turning mode: 仿真 0, 覆盖 1 or 无 3. A pick is handed to the
 * listener and closes the dialog.
 */
public class ReadPageModelDialog extends Dialog {
  private OnPageModeSelectListener listener;

  public ReadPageModelDialog(Context context) {
    super(context);
    // The content view must be set before bind, whose findViewById calls look in this layout.
    setContentView(R.layout.dialog_read_page_mode);
    setTitle("翻页模式");
    bind(R.id.page_mode_simulation, 0);
    bind(R.id.page_mode_cover, 1);
    bind(R.id.page_mode_none, 3);
  }

  private void bind(int viewId, int pageMode) {
    findViewById(viewId).setOnClickListener(v -> {
      if (listener != null) {
        listener.onSelect(pageMode);
      }
      dismiss();
    });
  }

  public void setOnPageModeSelectListener(OnPageModeSelectListener listener) {
    this.listener = listener;
  }

  public interface OnPageModeSelectListener {
    void onSelect(int pageModel);
  }
}
