/*
 * Subclasses supply only a title and a body. initView writes them into the shared layout,
 * prefixing the title with 返回 and two spaces, and initListener makes the back row finish the
 * screen.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.widget.TextView;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.ui.base.BaseActivity;

/**
 * A plain screen of a title and a text, with a back row that closes it.
 */
public abstract class PageInfoActivity extends BaseActivity {

  protected abstract String getPageTitle();

  protected abstract String getPageContent();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_page_info;
  }

  @Override
  protected void initView() {
    super.initView();
    ((TextView) findViewById(R.id.page_info_tv_title)).setText("返回  " + getPageTitle());
    ((TextView) findViewById(R.id.page_info_tv_content)).setText(getPageContent());
  }

  @Override
  protected void initListener() {
    super.initListener();
    findViewById(R.id.page_info_ll_back).setOnClickListener(v -> finish());
  }
}
