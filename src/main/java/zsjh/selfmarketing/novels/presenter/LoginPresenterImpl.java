/*
 * All three sign-in routes go through request. It shows loading, runs the blocking server call on
 * the IO scheduler, and delivers the outcome on the main thread. The reply body itself is never
 * read; only success or failure matters.
 */
package zsjh.selfmarketing.novels.presenter;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zsjh.selfmarketing.novels.model.remote.NovelApi;
import zsjh.selfmarketing.novels.presenter.contract.login.LoginPresenter;
import zsjh.selfmarketing.novels.presenter.contract.login.LoginView;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

/**
 * Signs in through the app's server, off the main thread; success stores "is_login".
 */
public class LoginPresenterImpl extends RxPresenter<LoginView> implements LoginPresenter {

  @Override
  public void login(String username, String password) {
    request(() -> NovelApi.getInstance().login(username, password));
  }

  @Override
  public void loginWithWechat(String uid, String name, String iconurl) {
    request(() -> NovelApi.getInstance().loginWithPlatform("wechat", uid, name, iconurl));
  }

  @Override
  public void loginWithQQ(String uid, String name, String iconurl) {
    request(() -> NovelApi.getInstance().loginWithPlatform("qq", uid, name, iconurl));
  }

  /**
   * A view must be attached before any call, because showLoading is invoked directly on mView. The
   * subscription joins the presenter's disposables, so detachView cancels a login still in flight
   * and no callback reaches a detached view.
   */
  private void request(Callable<JSONObject> call) {
    mView.showLoading();
    addDisposable(Single.fromCallable(call)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> {
          mView.hideLoading();
          // The flag is stored before onLoginSuccess, so the view's handler can already read it.
          PreferenceUtil.getInstance().putBoolean("is_login", true);
          mView.onLoginSuccess();
        }, error -> {
          mView.hideLoading();
          // A server refusal shows the server's own message; any other failure, such as a timeout
          // or bad JSON, shows a generic network-failure text.
          mView.showError(error instanceof NovelApi.ServerException ? error.getMessage() : "网络连接失败，请稍后再试");
        }));
  }
}
