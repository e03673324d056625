/*
 * Stand-in for the ad SDK's manager: an ad service that is not rebuilt here. It keeps what it
 * is given and has no ad to fetch.
 */
package zsjh.advertising.system.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
  private static final AdManager INSTANCE = new AdManager();

  private String packageName;
  private int icon;
  private final List<String> ids = new ArrayList<>();
  private final List<String> keys = new ArrayList<>();
  private boolean started;

  public static AdManager with(Context context) {
    return INSTANCE;
  }

  public AdManager setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public AdManager setIcon(int icon) {
    this.icon = icon;
    return this;
  }

  public AdManager addId(String id) {
    ids.add(id);
    return this;
  }

  public AdManager addKey(String key) {
    keys.add(key);
    return this;
  }

  public void start() {
    started = true;
  }
}
