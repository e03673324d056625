/*
 * Shows a fixed disclaimer screen. Its only behavior is a back row that closes the screen.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.ui.base.BaseActivity;

public class DisclaimerActivity extends BaseActivity {

   @BindView(R.id.disclaimer_ll_back)
   LinearLayout backBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        super.initListener();

        // Tapping the back row finishes the activity, returning to whichever screen started it.
        // Nothing is saved or passed back.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
