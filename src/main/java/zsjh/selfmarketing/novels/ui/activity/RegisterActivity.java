/*
 * Registration screen shown through PageInfoActivity with a fixed title and empty content; start()
 * puts the caller's type string into the launching intent under EXTRA_TYPE.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Registration screen; the type says what the registration is for ("1" from the login screen).
 */
public class RegisterActivity extends PageInfoActivity {
  private static final String EXTRA_TYPE = "extra_type";

  /**
   * The login screen passes "1" here, and the login test reads it back under the key "extra_type".
   */
  public static void start(Context context, String type) {
    Intent intent = new Intent(context, RegisterActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    context.startActivity(intent);
  }

  @Override
  protected String getPageTitle() {
    return "注册";
  }

  @Override
  protected String getPageContent() {
    return "";
  }
}
