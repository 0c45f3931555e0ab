// Stand-in for the MoPub SDK (an ad service, not rebuilt here): a banner that stays as the layout
// draws it; a load calls onBannerLoaded.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
  public interface BannerAdListener {
    void onBannerLoaded(MoPubView banner);

    void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

    void onBannerClicked(MoPubView banner);

    void onBannerExpanded(MoPubView banner);

    void onBannerCollapsed(MoPubView banner);
  }

  private BannerAdListener listener;

  public MoPubView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignored here; the real banner uses the ID to request its ads.
   */
  public void setAdUnitId(String adUnitId) {
  }

  public void setBannerAdListener(BannerAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    listener.onBannerLoaded(this);
  }
}
