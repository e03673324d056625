/*
 * Login screen offering username and password sign-in, plus WeChat and QQ sign-in through the
 * Umeng social SDK, with links to registration, password recovery and the user protocol. initView
 * resolves the themed icon, background and text-colour resources. initData registers a broadcast
 * receiver and sets up the WeChat API. initListener and processLogic wire the views to those
 * resources and to the LoginPresenter. Third-party sign-in sets loginType before asking the SDK
 * for the user's profile, and authListener uses it to pick the presenter call. A successful login
 * posts a TaskJumpBean with id 2 on RxBus and closes the screen.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import zsjh.selfmarketing.novels.AppApplication;
import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.RxBus;
import zsjh.selfmarketing.novels.model.bean.TaskJumpBean;
import zsjh.selfmarketing.novels.presenter.LoginPresenterImpl;
import zsjh.selfmarketing.novels.presenter.contract.login.LoginPresenter;
import zsjh.selfmarketing.novels.presenter.contract.login.LoginView;
import zsjh.selfmarketing.novels.ui.base.BaseMVPActivity;
import zsjh.selfmarketing.novels.ui.base.PresenterContract;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

public class LoginActivity extends BaseMVPActivity implements LoginView {

    @BindView(R.id.login_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.ll_login_error)
    LinearLayout errorLL;
    @BindView(R.id.login_error_text)
    TextView errorText;
    @BindView(R.id.iv_login_username)
    ImageView usernameImg;
    @BindView(R.id.et_login_username)
    EditText usernameET;
    @BindView(R.id.iv_login_pwd)
    ImageView passwordImg;
    @BindView(R.id.et_login_pwd)
    EditText passwordET;
    @BindView(R.id.ll_login_common)
    LinearLayout commonLogin;
    @BindView(R.id.tv_login_text)
    TextView loginText;
    @BindView(R.id.ll_login_wechat)
    LinearLayout wechatLogin;
    @BindView(R.id.ll_login_qq)
    LinearLayout QQLogin;
    @BindView(R.id.tv_register)
    TextView registerBtn;
    @BindView(R.id.tv_forget_pwd)
    TextView forgetBtn;
    @BindView(R.id.user_protocol_text)
    TextView userProtocol;

    /**
     * Theme-dependent icons for the two fields, resolved in initView and read through resourceId
     * by the touch listeners.
     */
    private TypedValue usernameLogoFocus;        //资源值对象
    private TypedValue usernameLogoUnfocus;      //资源值对象
    private TypedValue passwordLogoFocus;        //资源值对象
    private TypedValue passwordLogoUnfocus;      //资源值对象

    /**
     * Background and text-colour pairs for the login button, switched by the password text watcher
     * depending on whether both fields are filled.
     */
    private TypedValue loginBtnUnclickBg;
    private TypedValue loginBtnClickBg;
    private TypedValue loginBtnUnclickTextColor;
    private TypedValue loginBtnClickTextColor;

    /**
     * Set just before the platform request; any value other than 1 or 2 makes onComplete do
     * nothing.
     */
    private int loginType;  //1,微信登录，2，QQ登录
    private AuthResultReceiver receiver;
    public static String tag;

    private final String logTag = "LoginActivity";
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(logTag, map.get("uid") + map.get("name") + map.get("iconurl"));
            // One listener serves both platforms, so loginType decides which presenter call
            // receives the uid, name and icon url.
            switch (loginType) {
                case 1:
                    //微信登录接口调用
                    ((LoginPresenter) mPresenter).loginWithWechat(map.get("uid"), map.get("name"), map.get("iconurl"));
                    break;
                case 2:
                    //QQ登录接口调用
                    ((LoginPresenter) mPresenter).loginWithQQ(map.get("uid"), map.get("name"), map.get("iconurl"));
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel show the same toast; the inline error strip is used only for empty
            // fields and presenter-reported errors.
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected PresenterContract.BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected LoginPresenter providePresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        errorLL.setVisibility(View.GONE);

        usernameLogoFocus = new TypedValue();
        usernameLogoUnfocus = new TypedValue();
        passwordLogoFocus = new TypedValue();
        passwordLogoUnfocus = new TypedValue();
        loginBtnClickBg = new TypedValue();
        loginBtnUnclickBg = new TypedValue();
        loginBtnUnclickTextColor = new TypedValue();
        loginBtnClickTextColor = new TypedValue();
        // Passing true follows references, so each resourceId holds the drawable or colour id for
        // the current theme.
        getTheme().resolveAttribute(R.attr.login_username_logo_focus, usernameLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_username_logo_unfocus, usernameLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_password_logo_focus, passwordLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_password_logo_unfocus, passwordLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_bg, loginBtnClickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_bg, loginBtnUnclickBg, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_textcolor, loginBtnClickTextColor, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_textcolor, loginBtnUnclickTextColor, true);
    }

    @Override
    protected void initData() {
        super.initData();

        // Shows the username icon in its focused form when the screen opens.
        if (usernameET.isFocusable()) {
            usernameImg.setImageResource(usernameLogoFocus.resourceId);
        }

        //微信登录注册监听
        receiver = new AuthResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("authlogin");
        registerReceiver(receiver, filter);
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        AppApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        AppApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWeChatInstalled() {
        return AppApplication.wxApi.isWXAppInstalled();
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        usernameET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching a field highlights its own icon and resets the other one; returning
                // false lets the EditText still handle the touch and take focus.
                if (usernameET.isFocusable()) {
                    usernameImg.setImageResource(usernameLogoFocus.resourceId);
                    passwordImg.setImageResource(passwordLogoUnfocus.resourceId);
                }
                return false;
            }
        });

        passwordET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (passwordET.isFocusable()) {
                    passwordImg.setImageResource(passwordLogoFocus.resourceId);
                    usernameImg.setImageResource(usernameLogoUnfocus.resourceId);
                }
                return false;
            }
        });

        commonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, otherwise the message is shown and the presenter
                // is not called; whitespace-only input counts as non-empty.
                if (!usernameET.getText().toString().equals("") && !passwordET.getText().toString().equals("")) {
                    errorLL.setVisibility(View.GONE);
                    //调用登录接口
                    ((LoginPresenter) mPresenter).login(usernameET.getText().toString(), passwordET.getText().toString());
                } else {
                    errorText.setText("用户名或密码不能为空");
                    errorLL.setVisibility(View.VISIBLE);
                }
            }
        });

        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat is checked for installation first, while the QQ button below starts
                // authorization without such a check.
                if (isWeChatInstalled()) {
                    loginType = 1;
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toast.makeText(LoginActivity.this, "未检测到微信", Toast.LENGTH_LONG).show();
                }
            }
        });
        QQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginType = 2;
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.start(LoginActivity.this, "1");
            }
        });

        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPwdActivity.start(LoginActivity.this);
            }
        });

        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserProtocolActivity.class));
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Only the password field has a watcher, so the button style updates on password edits.
        // For example, with username "a", typing password "b" switches to the click style, and
        // deleting the password back to empty restores the unclick style.
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (usernameET.getText().toString().equals("") || passwordET.getText().toString().equals("")) {
                    commonLogin.setBackgroundResource(loginBtnUnclickBg.resourceId);
                    loginText.setTextColor(getResources().getColor(loginBtnUnclickTextColor.resourceId));
                } else {
                    commonLogin.setBackgroundResource(loginBtnClickBg.resourceId);
                    loginText.setTextColor(getResources().getColor(loginBtnClickTextColor.resourceId));
                }
            }
        });
    }

    //添加Tencent回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results to the Umeng SDK so authorizations started by getPlatformInfo can finish
        // and report to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess() {
        // Id 2 is posted to RxBus subscribers of TaskJumpBean before the screen closes.
        TaskJumpBean bean = new TaskJumpBean();
        bean.setId(2);
        RxBus.getInstance().post(bean);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        errorText.setText(errorMsg);
        errorLL.setVisibility(View.VISIBLE);
    }

    /**
     * Its only job is to unregister itself once an "authlogin" broadcast arrives; the intent
     * contents are not read.
     */
    class AuthResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            receiver = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null because the receiver clears this field after unregistering itself.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // When the "is_login" preference is already true on resume, the page closes itself.
        boolean isLogin = preferenceUtil.getBoolean("is_login", false);
        if (isLogin) {
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
