/*
 * Receives banner ad events and only writes each one to the debug log under the MoPub tag. No
 * callback touches the banner view or retries, so a load failure is reported but not acted on.
 */
package ads.mopub;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public final class MoPubBannerListener implements MoPubView.BannerAdListener {
  @Override
  public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    Log.d("MoPub", "Banner ad failed to load with error:" + errorCode);
  }

  @Override
  public void onBannerLoaded(MoPubView banner) {
    Log.d("MoPub", "Banner ad has loaded.");
  }

  @Override
  public void onBannerClicked(MoPubView banner) {
    Log.d("MoPub", "Banner ad was clicked.");
  }

  @Override
  public void onBannerExpanded(MoPubView expandedBanner) {
    Log.d("MoPub", "Banner ad has expanded.");
  }

  @Override
  public void onBannerCollapsed(MoPubView expandedBanner) {
    Log.d("MoPub", "Banner ad has collapsed.");
  }
}
