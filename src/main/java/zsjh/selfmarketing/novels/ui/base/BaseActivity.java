/*
 * Each screen is registered with AppManager from onCreate to onDestroy, so one exit call can
 * finish them all. Views are bound with ButterKnife once the layout is set and unbound when the
 * screen is destroyed.
 */
package zsjh.selfmarketing.novels.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.util.AppManager;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

/**
 * Base of every screen: applies the day or night theme, sets the content, binds the views and
 * runs the hooks initData(Bundle), initView(), initListener() and onLoad() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
  private Unbinder unbinder;

  protected abstract int getLayoutId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    boolean night = PreferenceUtil.getInstance().getBoolean("shared_night_mode", false);
    // The theme must be set before super.onCreate and setContentView, or the layout inflates with
    // the manifest theme. The flag lives under shared_night_mode in the shared preferences, and
    // the tests flip it to check that the main screen restarts in the night theme.
    setTheme(night ? R.style.AppTheme_Night : R.style.AppTheme_Day);
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Binding needs the content view set first; the Unbinder is kept so onDestroy can release the
    // bound views.
    unbinder = ButterKnife.bind(this);
    AppManager.getInstance().addActivity(this);
    initData(savedInstanceState);
    initView();
    initListener();
    onLoad();
  }

  protected void initData(Bundle savedInstanceState) {
  }

  protected void initView() {
  }

  protected void initListener() {
  }

  protected void onLoad() {
  }

  /**
   * Convenience launch with an empty intent; callers needing extras build their own intent.
   */
  protected void startActivity(Class<?> activityClass) {
    startActivity(new Intent(this, activityClass));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppManager.getInstance().removeActivity(this);
    unbinder.unbind();
  }
}
