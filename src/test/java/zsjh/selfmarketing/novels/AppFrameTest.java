/*
 * Robolectric tests of the launch flow and the main frame. They cover the timed hand-off from the
 * launch screen to the guide or main screen, the permission request, the guide's choice saved in
 * preferences, the night-mode restart, the two-press exit and the disclaimer's back row. Time is
 * moved by idling the main looper, and the app and the tests share state through the novels
 * preferences file.
 */
package zsjh.selfmarketing.novels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zsjh.selfmarketing.novels.event.AccountEvent;
import zsjh.selfmarketing.novels.model.bean.DayNightBean;
import zsjh.selfmarketing.novels.service.DownloadService;
import zsjh.selfmarketing.novels.ui.activity.DisclaimerActivity;
import zsjh.selfmarketing.novels.ui.activity.GuidePageActivity;
import zsjh.selfmarketing.novels.ui.activity.LaunchActivity;
import zsjh.selfmarketing.novels.ui.activity.MainActivity;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {

  private static void grantPermissions() {
  // Grants both permissions up front so the launch screen goes straight to its timer instead of
  // asking.
  shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Advances the looper clock and returns the class of the next started screen, or null.
   * getNextStartedActivity takes the intent off the queue, so successive calls add up time: 1100
   * and then 100 means the screen started between 1100 and 1200 ms.
   */
  private static Class<?> startedAfter(LaunchActivity launch, long millis) {
  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  Intent next = shadowOf(launch).getNextStartedActivity();
  return next == null ? null : shadowOf(next).getIntentClass();
  }

  @Test
  public void firstLaunchOpensTheGuideAfterItsDelay() {
  grantPermissions();
  LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
  // Nothing has started by 1100 ms and the guide has started by 1200 ms, so the delay lies between
  // the two.
  assertNull(startedAfter(launch, 1100));
  assertEquals(GuidePageActivity.class, startedAfter(launch, 100));
  assertTrue(launch.isFinishing());
  // The first launch must also have saved instantTime in the shared file.
  assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("novels", 0).contains("instantTime"));
  }

  @Test
  public void laterLaunchReachesMainThroughTheFailedSplashAd() {
  grantPermissions();
  // Clearing the first-launch flag sends the launch screen down the path to the main screen.
  PreferenceUtil.getInstance().putBoolean("isLaunchFrist", false);
  LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
  // The main screen starts between 2700 and 2800 ms after setup.
  assertNull(startedAfter(launch, 2700));
  assertEquals(MainActivity.class, startedAfter(launch, 100));
  }

  @Test
  public void missingPermissionsAreAskedAndADenialGoesOn() {
  // Nothing is granted here, so the launch screen asks for both permissions.
  LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
  String[] asked = shadowOf(launch).getLastRequestedPermission().requestedPermissions;
  assertEquals(2, asked.length);
  // Answers request code 1024 with both permissions denied; the flow still reaches the guide
  // within 1200 ms.
  launch.onRequestPermissionsResult(1024, asked,
    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
  assertEquals(GuidePageActivity.class, startedAfter(launch, 1200));
  }

  @Test
  public void launchBroughtToFrontJustCloses() {
  Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
  // A launch screen brought to the front finishes at once and starts nothing, even after 3000 ms.
  LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
  assertTrue(launch.isFinishing());
  assertNull(startedAfter(launch, 3000));
  }

  @Test
  public void guideStoresTheSexAndEntersTheMainScreen() {
  GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
  PreferenceUtil preferences = PreferenceUtil.getInstance();
  ((ViewPager) guide.findViewById(R.id.guide_page_vp)).setCurrentItem(2);
  // Idling lets the page change settle before the views are checked.
  shadowOf(Looper.getMainLooper()).idle();
  View enter = guide.findViewById(R.id.guide_enter_software);
  // The enter button stays hidden until a sex is chosen.
  assertEquals(View.GONE, enter.getVisibility());
  guide.findViewById(R.id.guidepage_sex_male).performClick();
  // Male is stored as 2 and female as 1, and a second choice overwrites the first.
  assertEquals(2, preferences.getInt("UserSex", 0));
  assertEquals(View.VISIBLE, enter.getVisibility());
  guide.findViewById(R.id.guidepage_sex_female).performClick();
  assertEquals(1, preferences.getInt("UserSex", 0));
  enter.performClick();
  // Entering clears the first-launch flag, starts the main screen and finishes the guide.
  assertFalse(preferences.getBoolean("isLaunchFrist", true));
  assertEquals(MainActivity.class, shadowOf(shadowOf(guide).getNextStartedActivity()).getIntentClass());
  assertTrue(guide.isFinishing());
  }

  @Test
  public void nightModeRestartsMainInTheNightTheme() {
  MainActivity main = Robolectric.setupActivity(MainActivity.class);
  RxBus.getInstance().post(new DayNightBean(true));
  // Idling delivers the RxBus event to the main screen's subscriber.
  shadowOf(Looper.getMainLooper()).idle();
  assertTrue(PreferenceUtil.getInstance().getBoolean("shared_night_mode", false));
  assertTrue(main.isFinishing());
  MainActivity night = Robolectric.buildActivity(MainActivity.class,
    shadowOf(main).getNextStartedActivity()).setup().get();
  TypedValue model = new TypedValue();
  night.getTheme().resolveAttribute(R.attr.App_Theme_Model, model, true);
  // App_Theme_Model resolves to 1 in the night theme.
  assertEquals(1, model.data);
  assertEquals(DownloadService.class.getName(),
    shadowOf(main).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void mainRecreatesOnRestartWhenTheThemeNoLongerMatches() {
  ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
  // The screen is stopped before the flag flips, so only restart() can notice that the theme no
  // longer matches.
  controller.pause().stop();
  PreferenceUtil.getInstance().putBoolean("shared_night_mode", true);
  controller.restart();
  assertTrue(controller.get().isFinishing());
  assertEquals(MainActivity.class, shadowOf(shadowOf(controller.get()).getNextStartedActivity()).getIntentClass());
  }

  @Test
  public void mainShowsAccountMessagesAndExitsOnTwoBacksWithinTwoSeconds() throws InterruptedException {
  // Another screen is opened first to show that the exit closes every open screen, not only the
  // main one.
  DisclaimerActivity other = Robolectric.setupActivity(DisclaimerActivity.class);
  MainActivity main = Robolectric.setupActivity(MainActivity.class);
  RxBus.getInstance().post(new AccountEvent("账号已登出"));
  shadowOf(Looper.getMainLooper()).idle();
  // An account event on RxBus is shown as a toast with the event's text.
  assertEquals("账号已登出", ShadowToast.getTextOfLatestToast());

  main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
  // Waits in real time: 2100 ms is past the two-second window named by the test, so the next press
  // counts as a first press again.
  Thread.sleep(2100);
  // Clears the old toast so the next check sees a toast shown by this press.
  ShadowToast.reset();
  main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  assertFalse(main.isFinishing());
  assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
  // A second press straight after the first closes the main screen and the disclaimer screen
  // together.
  main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  assertTrue(main.isFinishing());
  assertTrue(other.isFinishing());
  }

  @Test
  public void disclaimerBackRowCloses() {
  DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
  disclaimer.findViewById(R.id.disclaimer_ll_back).performClick();
  assertTrue(disclaimer.isFinishing());
  }
}
