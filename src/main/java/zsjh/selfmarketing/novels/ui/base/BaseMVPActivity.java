/*
 * Slots a presenter into BaseActivity's sequence: the initData(Bundle) override creates and
 * attaches it before any subclass hook runs, so initView(Bundle), initData() and processLogic can
 * all use mPresenter. It is detached in onDestroy.
 */
package zsjh.selfmarketing.novels.ui.base;

import android.os.Bundle;

/**
 * Base of the screens with a presenter: creates mPresenter and attaches this screen, then runs
 * initView(Bundle), initData(), initListener() and processLogic() in that order.
 */
public abstract class BaseMVPActivity extends BaseActivity implements PresenterContract.BaseView {
  protected PresenterContract.BasePresenter mPresenter;

  protected abstract PresenterContract.BasePresenter createPresenter();

  @Override
  @SuppressWarnings("unchecked")
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mPresenter = createPresenter();
    // createPresenter must not return null, since attachView is called on the result at once.
    mPresenter.attachView(this);
    initView(savedInstanceState);
    initData();
  }

  protected void initView(Bundle savedInstanceState) {
  }

  protected void initData() {
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    processLogic();
  }

  protected void processLogic() {
  }

  protected void openActivity(Class<?> activityClass) {
    startActivity(activityClass);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches after the base class has unbound the views and left AppManager.
    mPresenter.detachView();
  }
}
