/*
 * Looks up each of LoginActivity's fourteen annotated views by id, assigns it to the matching
 * field and clears them all on unbind. The one-argument constructor searches the activity window's
 * decor view, so the layout must already be set when it runs. The two-argument form accepts any
 * root view. findRequiredViewAsType throws an exception naming the field when an id is missing or
 * its view has another class, so the layout and the field types must stay in step.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zsjh.selfmarketing.novels.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_ll_back, "field 'backBtn'", LinearLayout.class);
        target.errorLL = Utils.findRequiredViewAsType(source, R.id.ll_login_error, "field 'errorLL'", LinearLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
        target.usernameImg = Utils.findRequiredViewAsType(source, R.id.iv_login_username, "field 'usernameImg'", ImageView.class);
        target.usernameET = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'usernameET'", EditText.class);
        target.passwordImg = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'passwordImg'", ImageView.class);
        target.passwordET = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'passwordET'", EditText.class);
        target.commonLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_common, "field 'commonLogin'", LinearLayout.class);
        target.loginText = Utils.findRequiredViewAsType(source, R.id.tv_login_text, "field 'loginText'", TextView.class);
        target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'wechatLogin'", LinearLayout.class);
        target.QQLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_qq, "field 'QQLogin'", LinearLayout.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'registerBtn'", TextView.class);
        target.forgetBtn = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'forgetBtn'", TextView.class);
        target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol_text, "field 'userProtocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before the views are cleared, so a
        // repeated unbind throws IllegalStateException instead of running again.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each view field is reset to null so the activity no longer holds those views after
        // unbinding.
        target.backBtn = null;
        target.errorLL = null;
        target.errorText = null;
        target.usernameImg = null;
        target.usernameET = null;
        target.passwordImg = null;
        target.passwordET = null;
        target.commonLogin = null;
        target.loginText = null;
        target.wechatLogin = null;
        target.QQLogin = null;
        target.registerBtn = null;
        target.forgetBtn = null;
        target.userProtocol = null;
    }
}
