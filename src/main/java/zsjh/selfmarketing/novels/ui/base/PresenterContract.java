/*
 * Pairs a view that shows and hides loading with a presenter attached to and detached from it.
 */
package zsjh.selfmarketing.novels.ui.base;

public interface PresenterContract {
  interface BaseView {
    void showLoading();

    void hideLoading();
  }

  interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
  }
}
