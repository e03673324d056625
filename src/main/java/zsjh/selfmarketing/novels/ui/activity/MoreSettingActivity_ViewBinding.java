/*
 * Connects MoreSettingActivity's annotated view fields to views found by id under a given root,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zsjh.selfmarketing.novels.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind; null marks the bindings as already cleared.
   */
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout mismatch therefore shows up at bind time rather than at first use.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.more_setting_back, "field 'mBack'", LinearLayout.class);
    target.mRlPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_page_model, "field 'mRlPageMode'", RelativeLayout.class);
    target.mTvPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_page_mode, "field 'mTvPageMode'", TextView.class);
    target.mRlAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_auto_buy, "field 'mRlAutobuy'", RelativeLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScLight = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_light, "field 'mScLight'", SwitchCompat.class);
    target.mScAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_auto_buy, "field 'mScAutobuy'", SwitchCompat.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // Reading and then clearing target first makes a second unbind throw instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to the old views after unbind.
    target.mBack = null;
    target.mRlPageMode = null;
    target.mTvPageMode = null;
    target.mRlAutobuy = null;
    target.mRlVolume = null;
    target.mScLight = null;
    target.mScAutobuy = null;
    target.mScVolume = null;
  }
}
