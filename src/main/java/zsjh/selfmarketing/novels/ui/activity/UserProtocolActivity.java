/*
 * A PageInfoActivity whose body is the user_protocol_text string resource, which the login test
 * compares with the shown content.
 */
package zsjh.selfmarketing.novels.ui.activity;

import zsjh.selfmarketing.novels.R;

public class UserProtocolActivity extends PageInfoActivity {

  @Override
  protected String getPageTitle() {
    return "用户协议";
  }

  @Override
  protected String getPageContent() {
    return getString(R.string.user_protocol_text);
  }
}
