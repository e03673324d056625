/*
 * Wraps the private preferences file named novels, which the tests also open directly. getInstance
 * keeps one wrapper per application context. Every put uses apply(), so a read right after a put
 * sees the new value while the disk write happens later.
 */
package zsjh.selfmarketing.novels.util;

import android.content.Context;
import android.content.SharedPreferences;

import zsjh.selfmarketing.novels.AppApplication;

/**
 * The app's settings, kept in one SharedPreferences file of the running application.
 */
public class PreferenceUtil {
  private static PreferenceUtil instance;

  private final Context context;
  private final SharedPreferences preferences;

  private PreferenceUtil(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences("novels", Context.MODE_PRIVATE);
  }

  public static synchronized PreferenceUtil getInstance() {
    // The context is compared by identity: when AppApplication.getContext() returns a different
    // context, a new wrapper over the same file name replaces the old one.
    if (instance == null || instance.context != AppApplication.getContext()) {
      instance = new PreferenceUtil(AppApplication.getContext());
    }
    return instance;
  }

  public boolean getBoolean(String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public void putBoolean(String key, boolean value) {
    // apply() returns nothing, so a failed disk write goes unreported to the caller.
    preferences.edit().putBoolean(key, value).apply();
  }

  public int getInt(String key, int defValue) {
    return preferences.getInt(key, defValue);
  }

  public void putInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public void putLong(String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }

  public String getString(String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }
}
