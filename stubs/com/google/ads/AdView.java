package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google AdMob SDK's AdView, the banner inflated from XML. Nothing is fetched:
 * loadAd only records the request.
 */
public class AdView extends FrameLayout {
  /** The last request loaded, null until an ad was asked for. */
  public AdRequest request;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    this.request = request;
  }
}
