/*
 * Main tab screen that listens on RxBus for day/night switches and account messages, recreates
 * itself when the theme must change and exits the app on a double Back press. processLogic
 * subscribes on the main thread and registers each subscription through addDisposable. A
 * DayNightBean stores the choice under "shared_night_mode" and restarts the screen. onRestart
 * compares the stored choice with the current theme's App_Theme_Model attribute and recreates the
 * activity when they disagree.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.RxBus;
import zsjh.selfmarketing.novels.event.AccountEvent;
import zsjh.selfmarketing.novels.model.bean.DayNightBean;
import zsjh.selfmarketing.novels.service.DownloadService;
import zsjh.selfmarketing.novels.ui.base.BaseTabActivity;
import zsjh.selfmarketing.novels.util.AppManager;
import zsjh.selfmarketing.novels.util.MessageUtil;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

public class MainActivity extends BaseTabActivity {
    /**
     * Set in initData and used by the subscriptions and onRestart, so both rely on initData having
     * run first.
     */
    PreferenceUtil preferences;

    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        preferences = PreferenceUtil.getInstance();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Each subscription is registered with addDisposable rather than kept in a field.
        addDisposable(RxBus.getInstance().toObservable(DayNightBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (bean) -> {
                            // The mode is written before restartApp starts the new instance.
                            if (bean.isOpen())
                                preferences.putBoolean("shared_night_mode", true);
                            else
                                preferences.putBoolean("shared_night_mode", false);

                            restartApp();
                        }));
        addDisposable(RxBus.getInstance().toObservable(AccountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountEvent -> MessageUtil.handle(accountEvent.message)));
    }

    /**
     * Starts a fresh MainActivity with a custom transition, finishes this one and then starts
     * DownloadService.
     */
    final void restartApp() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
        //启动下载服务
        startService(new Intent(this, DownloadService.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, typedValue, true);
        // Night mode expects the theme attribute to be 1 and day mode expects 0. For example, a
        // stored true with data 0 means the theme is stale, so the activity is recreated with a
        // slide transition.
        if (preferences.getBoolean("shared_night_mode", false)) {
            if (typedValue.data != 1) {
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (typedValue.data != 0) {
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to handleBackPress; other keys are neither handled here nor passed to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last recorded one only shows a toast and records its
        // time, while a press within 2000 ms exits. For example, presses at 10000 and 11500 exit,
        // but at 10000 and 12500 the second shows the toast again. lastBackPressTime starts at 0,
        // so the first press always shows the toast.
        if ((currentTime - lastBackPressTime) > 2000L) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            AppManager.getInstance().exitApp();
        }
    }
}
