/*
 * Reacts to interstitial ad events for the main activity. When a load completes, it shows the
 * activity's own interstitial if that reports ready, and every other event is only logged.
 */
package ads.mopub;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import videodownloader.freevideodownloader.allvideodownloader.MainActivity;

public final class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
  /**
   * Shows the activity's interstitial as soon as it is ready.
   */
  @Override
  public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    Log.d("MoPub", "Interstitial ad is loaded.");
    // The readiness check uses the activity's moPubInterstitial field, not the interstitial
    // argument, so show runs only when that field reports ready.
    if (activity.moPubInterstitial.isReady()) {
      activity.moPubInterstitial.show();
    }
  }

  /**
   * Activity whose moPubInterstitial field is checked and shown; it is set once in the
   * constructor.
   */
  public final MainActivity activity;

  public MoPubInterstitialListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    Log.d("MoPub", "Interstitial ad failed to load with error: " + errorCode);
  }

  @Override
  public void onInterstitialShown(MoPubInterstitial interstitial) {
    Log.d("MoPub", "Interstitial ad has show.");
  }

  @Override
  public void onInterstitialClicked(MoPubInterstitial interstitial) {
    Log.d("MoPub", "Interstitial ad clicked.");
  }

  @Override
  public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    Log.d("MoPub", "Interstitial ad has dismissed.");
  }
}
