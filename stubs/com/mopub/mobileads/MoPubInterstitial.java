// Stand-in for the MoPub SDK (an ad service, not rebuilt here): a load makes the ad ready and
// calls onInterstitialLoaded; show calls onInterstitialShown.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
  public interface InterstitialAdListener {
    void onInterstitialLoaded(MoPubInterstitial interstitial);

    void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

    void onInterstitialShown(MoPubInterstitial interstitial);

    void onInterstitialClicked(MoPubInterstitial interstitial);

    void onInterstitialDismissed(MoPubInterstitial interstitial);
  }

  private InterstitialAdListener listener;
  private boolean ready;

  /**
   * Both arguments are ignored here, and no ad is ever requested from the network.
   */
  public MoPubInterstitial(Activity activity, String adUnitId) {
  }

  public void setInterstitialAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void load() {
    ready = true;
    listener.onInterstitialLoaded(this);
  }

  public boolean isReady() {
    return ready;
  }

  /** Shows a ready ad once; says whether it did. */
  public boolean show() {
    if (!ready) {
      return false;
    }
    ready = false;
    listener.onInterstitialShown(this);
    return true;
  }
}
