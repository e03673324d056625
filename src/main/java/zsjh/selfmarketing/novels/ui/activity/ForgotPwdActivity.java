/*
 * A PageInfoActivity whose title is 找回密码 and whose content is empty. start launches it with a
 * plain Intent.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.Context;
import android.content.Intent;

public class ForgotPwdActivity extends PageInfoActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, ForgotPwdActivity.class));
  }

  @Override
  protected String getPageTitle() {
    return "找回密码";
  }

  @Override
  protected String getPageContent() {
    return "";
  }
}
