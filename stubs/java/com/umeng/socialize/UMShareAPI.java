/*
 * Stand-in for Umeng's social sign-in (UMShareAPI), a sign-in service that no registry serves.
 * It has no platform to ask: getPlatformInfo answers at once, through onComplete, with the uid,
 * name and icon address of that platform's user on this machine.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
  private static final UMShareAPI INSTANCE = new UMShareAPI();

  public static UMShareAPI get(Context context) {
    return INSTANCE;
  }

  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    listener.onStart(platform);
    String user = System.getProperty("user.name", "reader");
    Map<String, String> info = new HashMap<>();
    info.put("uid", platform.name().toLowerCase() + "-" + user);
    info.put("name", user);
    info.put("iconurl", "");
    listener.onComplete(platform, 2, info);
  }

  /**
   * Empty in this stub; in Umeng's SDK this passes a platform's sign-in result back to the waiting
   * listener.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
