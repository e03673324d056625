/*
 * BaseActivity adds each screen in onCreate and removes it in onDestroy, so the list holds exactly
 * the screens between those calls.
 */
package zsjh.selfmarketing.novels.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows every open screen, so that leaving the app can close them all.
 */
public class AppManager {
  private static final AppManager INSTANCE = new AppManager();

  private final List<Activity> activities = new ArrayList<>();

  public static AppManager getInstance() {
    return INSTANCE;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  public void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  /**
   * Finishes every open screen; the process itself is left to the system.
   */
  public void exitApp() {
    // Iterates over a copy, so removeActivity calls made while the loop runs cannot disturb the
    // iteration.
    for (Activity activity : new ArrayList<>(activities)) {
      activity.finish();
    }
    activities.clear();
  }
}
