package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdListener, with the method names the app calls: d is "the ad
 * was received", a(Ad, ErrorCode) "the ad failed", and a, b, c are the ad's other screen events.
 */
public interface AdListener {
  void a(Ad ad);

  void b(Ad ad);

  void c(Ad ad);

  void d(Ad ad);

  void a(Ad ad, AdRequest.ErrorCode error);
}
