package zsjh.selfmarketing.novels.util;

import android.content.res.Resources;

import zsjh.selfmarketing.novels.AppApplication;
import zsjh.selfmarketing.novels.R;

/**
 * The ad settings, read from the app's resources by init().
 */
public class AdConfigUtil {
  private static final AdConfigUtil INSTANCE = new AdConfigUtil();

  private String adId;
  private String adKey;
  private String channelId;
  private boolean showSplashAd;

  public static AdConfigUtil getInstance() {
    return INSTANCE;
  }

  /**
   * Rereads the resources on every call; until it has run once, the getters return null and false.
   */
  public void init() {
    Resources resources = AppApplication.getContext().getResources();
    adId = resources.getString(R.string.ad_id);
    adKey = resources.getString(R.string.ad_key);
    channelId = resources.getString(R.string.channel_id);
    showSplashAd = resources.getBoolean(R.bool.show_splash_ad);
  }

  public String getAdId() {
    return adId;
  }

  public String getAdKey() {
    return adKey;
  }

  public String getChannelId() {
    return channelId;
  }

  public boolean isShowSplashAd() {
    return showSplashAd;
  }
}
