/* Stand-in for the ad SDK's listener (see AdManager): an ad service that is not rebuilt here. */
package zsjh.advertising.system.core;

public interface AdListener {
  void onAdPresent();

  void onAdDismissed();

  void onAdClick();

  void onAdFailed(String msg);
}
