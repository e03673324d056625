/*
 * Three sign-in entry points: a username and password, or a WeChat or QQ identity given as uid,
 * name and iconurl.
 */
package zsjh.selfmarketing.novels.presenter.contract.login;

import zsjh.selfmarketing.novels.ui.base.PresenterContract;

public interface LoginPresenter extends PresenterContract.BasePresenter<LoginView> {
  void login(String username, String password);

  void loginWithWechat(String uid, String name, String iconurl);

  void loginWithQQ(String uid, String name, String iconurl);
}
