/*
 * Mutable box that lets the listener reach the same ad object MainActivity created.
 */
package ui.gallery;

import com.facebook.ads.InterstitialAd;

/**
 * Holds the Facebook interstitial that FacebookInterstitialListener shows once it has loaded.
 */
public final class AdHolder {
    public InterstitialAd interstitialAd;
}
