// Stand-in for the MoPub SDK (an ad service, not rebuilt here).
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
  void onConsentDialogLoaded();

  void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
