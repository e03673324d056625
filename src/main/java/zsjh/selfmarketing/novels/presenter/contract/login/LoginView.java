/*
 * Receives the sign-in outcome: either onLoginSuccess, or showError with the text to display.
 */
package zsjh.selfmarketing.novels.presenter.contract.login;

import zsjh.selfmarketing.novels.ui.base.PresenterContract;

public interface LoginView extends PresenterContract.BaseView {
  void onLoginSuccess();

  void showError(String errorMsg);
}
