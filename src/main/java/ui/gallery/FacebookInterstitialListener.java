package ui.gallery;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialListener implements InterstitialAdListener {
  /**
   * Shows the interstitial if it is loaded, otherwise requests it again.
   */
  @Override
  public void onAdLoaded(Ad ad) {
    Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
    // Requesting again when not loaded means this callback can repeat until the ad is ready.
    if(owner.interstitialAd.isAdLoaded()) {
      owner.interstitialAd.show();
    } else
      owner.interstitialAd.loadAd();
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    // Interstitial ad displayed callback
    Log.e("ContentValues", "Interstitial ad displayed.");
  }

  @Override public void onInterstitialDismissed(Ad ad) {
    // Interstitial ad dismissed callback
    Log.e("ContentValues", "Interstitial ad dismissed.");
  }

  /**
   * Errors are only logged, so a failed load ends the reload cycle.
   */
  @Override public void onError(Ad ad, AdError adError) {
    // Ad error callback
    Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
  }

  @Override public void onAdClicked(Ad ad) {
    // Ad clicked callback
    Log.d("ContentValues", "Interstitial ad clicked!");
  }

  @Override public void onLoggingImpression(Ad ad) {
    // Ad impression logged callback
    Log.d("ContentValues", "Interstitial ad impression logged!");
  }

  /**
   * interstitialAd must be non-null before any load callback arrives.
   */
  public final AdHolder owner;

  public FacebookInterstitialListener(AdHolder adHolder) {
    this.owner = adHolder;
  }
}
