/*
 * Finds the view with id disclaimer_ll_back in the source, casts it to LinearLayout and assigns it
 * to backBtn; the one-argument constructor uses the window's decor view as the source. unbind
 * nulls both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zsjh.selfmarketing.novels.R;

/**
 * Binds the back row of DisclaimerActivity by id, and clears it on unbind.
 */
public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name only labels
    // that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.disclaimer_ll_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisclaimerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backBtn = null;
  }
}
