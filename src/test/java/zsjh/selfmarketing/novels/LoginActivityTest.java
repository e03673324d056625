/*
 * Robolectric tests of the login screen, run against TestServer, which is started before each
 * test. They cover field checks, a good and a bad password, the button style, the QQ and WeChat
 * rows, links to other screens, cleanup of the authlogin receiver and closing when already logged
 * in. Server answers arrive asynchronously, so the tests use TestServer.waitFor on a condition
 * instead of asserting at once.
 */
package zsjh.selfmarketing.novels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zsjh.selfmarketing.novels.model.bean.TaskJumpBean;
import zsjh.selfmarketing.novels.ui.activity.ForgotPwdActivity;
import zsjh.selfmarketing.novels.ui.activity.LoginActivity;
import zsjh.selfmarketing.novels.ui.activity.RegisterActivity;
import zsjh.selfmarketing.novels.ui.activity.UserProtocolActivity;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  private LoginActivity login;

  @Before
  public void openLogin() throws Exception {
  // The server starts before the screen is built, so any request the screen makes finds it.
  TestServer.start();
  login = Robolectric.setupActivity(LoginActivity.class);
  }

  /**
   * Fills both fields and taps the common login row, which runs the screen's checks and request.
   */
  private void enter(String username, String password) {
  ((EditText) login.findViewById(R.id.et_login_username)).setText(username);
  ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
  login.findViewById(R.id.ll_login_common).performClick();
  }

  private String error() {
  return ((TextView) login.findViewById(R.id.login_error_text)).getText().toString();
  }

  @Test
  public void emptyFieldsAreRefused() {
  // One empty field is enough to refuse, and the error row becomes visible.
  enter("reader", "");
  assertEquals("用户名或密码不能为空", error());
  assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_error).getVisibility());
  enter("", "");
  assertEquals("用户名或密码不能为空", error());
  }

  @Test
  public void rightAccountLogsInAndPostsTheTaskJump() throws Exception {
  List<Integer> jumps = new ArrayList<>();
  // Subscribes before logging in so the TaskJumpBean posted on success is caught; its id must be
  // 2.
  Disposable subscription = RxBus.getInstance().toObservable(TaskJumpBean.class).subscribe(bean -> jumps.add(bean.getId()));
  enter("reader", "123456");
  TestServer.waitFor(login::isFinishing);
  // Disposed once the screen finishes, so the subscriber does not stay on the shared bus for later
  // tests.
  subscription.dispose();
  assertTrue(PreferenceUtil.getInstance().getBoolean("is_login", false));
  assertEquals(2, (int) jumps.get(0));
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() throws Exception {
  // The server rejects 654321, and its message is shown as the error text while the screen stays
  // open and is_login stays false.
  enter("reader", "654321");
  TestServer.waitFor(() -> error().equals("密码错误"));
  assertFalse(login.isFinishing());
  assertFalse(PreferenceUtil.getInstance().getBoolean("is_login", false));
  }

  @Test
  public void typingAPasswordSwitchesTheButtonStyle() {
  TextView text = login.findViewById(R.id.tv_login_text);
  // Read before anything is typed, so it holds the colour of the disabled button.
  int disabledColor = text.getCurrentTextColor();
  ((EditText) login.findViewById(R.id.et_login_username)).setText("reader");
  ((EditText) login.findViewById(R.id.et_login_pwd)).setText("1");
  // A username and any non-empty password switch the button to login_btn_click_text; clearing the
  // password switches it back.
  assertEquals(login.getResources().getColor(R.color.login_btn_click_text), text.getCurrentTextColor());
  ((EditText) login.findViewById(R.id.et_login_pwd)).setText("");
  assertEquals(disabledColor, text.getCurrentTextColor());
  }

  @Test
  public void qqLogsInThroughTheServer() throws Exception {
  // The QQ row completes a login through the test server and closes the screen.
  login.findViewById(R.id.ll_login_qq).performClick();
  TestServer.waitFor(login::isFinishing);
  assertTrue(PreferenceUtil.getInstance().getBoolean("is_login", false));
  }

  @Test
  public void wechatNeedsWechatInstalled() {
  // Without WeChat installed the row shows a toast and the screen stays open.
  login.findViewById(R.id.ll_login_wechat).performClick();
  assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());
  assertFalse(login.isFinishing());
  }

  @Test
  public void linksOpenTheirScreensAndTheBackRowCloses() {
  login.findViewById(R.id.tv_register).performClick();
  Intent register = shadowOf(login).getNextStartedActivity();
  assertEquals(RegisterActivity.class, shadowOf(register).getIntentClass());
  assertEquals("1", register.getStringExtra("extra_type"));
  login.findViewById(R.id.tv_forget_pwd).performClick();
  assertEquals(ForgotPwdActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
  login.findViewById(R.id.user_protocol_text).performClick();
  Intent protocol = shadowOf(login).getNextStartedActivity();
  // The protocol screen is built from the captured intent so its content and back row can be
  // checked.
  UserProtocolActivity protocolScreen = Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get();
  assertEquals(protocolScreen.getString(R.string.user_protocol_text),
    ((TextView) protocolScreen.findViewById(R.id.page_info_tv_content)).getText().toString());
  protocolScreen.findViewById(R.id.page_info_ll_back).performClick();
  assertTrue(protocolScreen.isFinishing());
  login.findViewById(R.id.login_ll_back).performClick();
  assertTrue(login.isFinishing());
  }

  @Test
  public void closingDropsTheAuthReceiverOnce() {
  Intent auth = new Intent("authlogin");
  Robolectric.buildActivity(LoginActivity.class).setup().destroy();
  // Destroying a throwaway screen leaves one authlogin receiver registered, the one from the
  // screen built in openLogin.
  assertEquals(1, shadowOf(login.getApplication()).getReceiversForIntent(auth).size());
  ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
  login.sendBroadcast(auth);
  shadowOf(android.os.Looper.getMainLooper()).idle();
  screen.destroy();
  // After the broadcast is handled and the second screen is destroyed, no receiver for the action
  // is left, and the destroy goes through without error.
  assertEquals(0, shadowOf(login.getApplication()).getReceiversForIntent(auth).size());
  }

  @Test
  public void resumingWhenLoggedInCloses() {
  // The screen is paused before the flag is set, so only the resume sees the logged-in state.
  ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup().pause();
  PreferenceUtil.getInstance().putBoolean("is_login", true);
  controller.resume();
  assertTrue(controller.get().isFinishing());
  }
}
