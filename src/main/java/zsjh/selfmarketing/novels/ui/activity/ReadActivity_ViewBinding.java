/*
 * Looks up the reader's page, page tip, seek bar, chapter list and load-failure views by id in the
 * source view. Each view is cast to its declared type and assigned to ReadActivity's
 * package-private fields. The one-argument constructor searches the whole window through its decor
 * view. unbind drops the target and nulls all five fields.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zsjh.selfmarketing.novels.R;

/**
 * Binds the five views of ReadActivity by id, and clears them on unbind.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that message.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", TextView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_lv_category, "field 'mLvCategory'", ListView.class);
    target.loadFail = Utils.findRequiredViewAsType(source, R.id.read_tv_load_fail, "field 'loadFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are cleared, so a second unbind sees null and
    // throws.
    this.target = null;

    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mSbChapterProgress = null;
    target.mLvCategory = null;
    target.loadFail = null;
  }
}
