// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here; the served SDK
// loads Dalvik code at run time): a load makes the ad loaded and calls onAdLoaded; show calls
// onInterstitialDisplayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
  private InterstitialAdListener listener;
  private boolean loaded;

  /**
   * Both arguments are ignored here; the real SDK requests ads for the placement.
   */
  public InterstitialAd(Context context, String placementId) {
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    loaded = true;
    listener.onAdLoaded(this);
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  /** Shows a loaded ad once; says whether it did. */
  public boolean show() {
    if (!loaded) {
      return false;
    }
    loaded = false;
    listener.onInterstitialDisplayed(this);
    return true;
  }
}
