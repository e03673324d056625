/*
 * Connects GuidePageActivity's annotated ViewPager field to its view and clears it again. The
 * one-argument constructor searches the window's decor view, and the lookup throws if the id is
 * missing or has the wrong type. unbind nulls the field and works only once; a second call throws
 * IllegalStateException.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zsjh.selfmarketing.novels.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
    private GuidePageActivity target;

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
        this.target = target;

        target.guidePageVp = Utils.findRequiredViewAsType(source, R.id.guide_page_vp, "field 'guidePageVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.guidePageVp = null;
    }
}
