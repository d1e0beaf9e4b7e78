package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdListener: the ad's received, failed and screen events.
 */
public interface AdListener {
  void onDismissScreen(Ad ad);

  void onLeaveApplication(Ad ad);

  void onPresentScreen(Ad ad);

  void onReceiveAd(Ad ad);

  void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
}
