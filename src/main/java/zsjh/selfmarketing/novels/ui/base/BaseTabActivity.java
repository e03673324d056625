/*
 * Subclasses hand their RxJava subscriptions to addDisposable, which collects them in one
 * CompositeDisposable owned by the screen.
 */
package zsjh.selfmarketing.novels.ui.base;

import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the tab screens: runs initData() and then processLogic(), and disposes what they
 * subscribed when the screen goes.
 */
public abstract class BaseTabActivity extends BaseActivity {
  private final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    initData();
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

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After dispose, a CompositeDisposable disposes anything added later at once, so a
    // subscription made late cannot outlive the screen.
    disposables.dispose();
  }
}
