/*
 * Holds the view between attachView and detachView and collects every subscription that subclasses
 * register, so one detachView call disposes them all.
 */
package zsjh.selfmarketing.novels.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import zsjh.selfmarketing.novels.ui.base.PresenterContract;

/**
 * Keeps the attached view and disposes the presenter's requests when the view goes.
 */
public class RxPresenter<V extends PresenterContract.BaseView> implements PresenterContract.BasePresenter<V> {
  protected V mView;
  private final CompositeDisposable disposables = new CompositeDisposable();

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  @Override
  public void attachView(V view) {
    mView = view;
  }

  @Override
  public void detachView() {
    // Disposed before the view is cleared, so no pending callback runs against a null view. A
    // disposed CompositeDisposable also disposes anything added to it later.
    disposables.dispose();
    mView = null;
  }
}
