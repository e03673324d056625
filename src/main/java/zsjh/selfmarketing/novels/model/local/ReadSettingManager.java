/*
 * Reads and writes reader options as preference values under fixed keys. Each read falls back to a
 * default when nothing was stored: light off, volume-key paging off, and page mode 0. Every call
 * goes straight to PreferenceUtil, so no value is cached here.
 */
package zsjh.selfmarketing.novels.model.local;

import zsjh.selfmarketing.novels.util.PreferenceUtil;

/**
 * The reader's settings, kept in the app's preferences.
 */
public class ReadSettingManager {
  private static final ReadSettingManager INSTANCE = new ReadSettingManager();

  public static ReadSettingManager getInstance() {
    return INSTANCE;
  }

  public boolean isLightOn() {
    return PreferenceUtil.getInstance().getBoolean("read_light_on", false);
  }

  public boolean isVolumeTurnPage() {
    return PreferenceUtil.getInstance().getBoolean("read_volume_turn_page", false);
  }

  public void setVolumeTurnPage(boolean volumeTurnPage) {
    PreferenceUtil.getInstance().putBoolean("read_volume_turn_page", volumeTurnPage);
  }

  public int getPageMode() {
    return PreferenceUtil.getInstance().getInt("read_page_mode", 0);
  }

  public void setPageMode(int pageMode) {
    PreferenceUtil.getInstance().putInt("read_page_mode", pageMode);
  }
}
