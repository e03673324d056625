/*
 * Runs the startup screen. It configures the ad manager from AdConfigUtil, checks runtime
 * permissions where needed, and then picks one of three routes in goNext. A first launch schedules
 * the guide page. Later launches either show a splash ad bound to the splash and skip views, or
 * wait and then open the main screen. Every jump to another screen goes through the shared
 * handler: what 1 opens the main screen and what 2 opens the guide. Timers or the ad callbacks
 * send these messages. Pending messages are dropped in onDestroy, so a delayed jump cannot fire
 * after the screen is gone.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import zsjh.advertising.system.core.AdListener;
import zsjh.advertising.system.core.AdManager;
import zsjh.advertising.system.splash.SplashAd;
import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.ui.base.BaseActivity;
import zsjh.selfmarketing.novels.util.AdConfigUtil;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

/**
 * 启动页
 */

public class LaunchActivity extends BaseActivity implements AdListener {

    @BindView(R.id.skip_view)
    RelativeLayout skipView;
    @BindView(R.id.splash_container)
    RelativeLayout spreadView;

    private AdConfigUtil splashConfig;

    /**
     * Single dispatcher for navigation. Each message starts the next screen and finishes this one,
     * so pressing back does not return to the launch screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }

            if (msg.what == 2) {
                startActivity(GuidePageActivity.class);
                finish();
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        super.initView();

        // When the launch only brought an existing task to the front, the screen closes at once
        // instead of repeating the ad setup and navigation on top of it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {

            splashConfig = AdConfigUtil.getInstance();
            splashConfig.init();

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hidden up front; only the splash ad route hands the skip view to SplashAd.
            skipView.setVisibility(View.GONE);
            AdManager.with(this).setPackageName("zsjh.selfmarketing.novels").setIcon(R.mipmap.ic_launcher).addId(splashConfig.getAdId()).addKey(splashConfig.getAdKey()).addId(splashConfig.getChannelId());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MultiDex.install(LaunchActivity.this);
                }
            }).start();
            // Runtime permission checks exist only from API 23. Older devices go straight to the
            // route choice.
            if (Build.VERSION.SDK_INT >= 23) {
                checkPermissions();
            } else {
                goNext();
            }
        }

    }

    private void goNext() {
        PreferenceUtil settings = PreferenceUtil.getInstance();
        // The flag defaults to true when it was never stored, so a fresh install takes the guide
        // route: it records the install time and opens the guide after 1200 ms.
        boolean isFirst = settings.getBoolean("isLaunchFrist", true);
        if (isFirst) {
            settings.putLong("instantTime", System.currentTimeMillis());
            handler.sendEmptyMessageDelayed(2, 1200);
            AdManager.with(this).start();
        } else if (splashConfig.isShowSplashAd()) {
            SplashAd.with(this).bind(this, spreadView,  skipView).show();
        } else {
            AdManager.with(this).start();
            skipView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 2800);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    @TargetApi(23)
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // When nothing is missing, no dialog appears and goNext runs directly. Otherwise goNext
        // runs later from onRequestPermissionsResult.
        if (permissions.size() == 0) {
            goNext();
        } else {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues whatever the outcome; neither the request code nor the grant results are
        // examined.
        goNext();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdPresent() {

    }

    /**
     * Dismissal opens the main screen at once. A failed ad falls back to the same 2800 ms wait as
     * the no-ad route.
     */
    @Override
    public void onAdDismissed() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdFailed(String msg) {
        handler.sendEmptyMessageDelayed(1, 2800);
    }
}
