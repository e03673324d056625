/*
 * Stand-in for the ad SDK's splash ad: an ad service that is not rebuilt here. It has no ad to
 * show, so show() reports onAdFailed.
 */
package zsjh.advertising.system.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import zsjh.advertising.system.core.AdListener;

public class SplashAd {
  private AdListener listener;

  public static SplashAd with(Context context) {
    return new SplashAd();
  }

  public SplashAd bind(AdListener listener, ViewGroup container, View skipView) {
    this.listener = listener;
    return this;
  }

  public void show() {
    listener.onAdFailed("no ad to show");
  }
}
