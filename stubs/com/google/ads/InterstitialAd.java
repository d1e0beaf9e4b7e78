package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the Google AdMob SDK's InterstitialAd. Nothing is fetched: loadAd tells the listener
 * at once that the ad was received, and show only records that it was shown.
 */
public class InterstitialAd implements Ad {
  private AdListener listener;
  /** True once the ad was shown. */
  public boolean shown;

  /**
   * Both arguments are ignored here; AdMob's interstitial uses the ad unit ID to fetch its ad.
   */
  public InterstitialAd(Activity activity, String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    if (listener != null) {
      listener.onReceiveAd(this);
    }
  }

  /** Shows the ad. */
  public void show() {
    shown = true;
  }
}
