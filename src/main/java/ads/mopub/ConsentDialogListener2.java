/*
 * Callback for loading the consent dialog: success hands display to the owner's personal info
 * manager, while failure only writes a debug log and drops the error code.
 */
package ads.mopub;

import android.util.Log;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

/**
 * Shows the consent dialog once it has been loaded.
 */
public final class ConsentDialogListener2 implements ConsentDialogListener {
  public final MoPubManager owner;

  public ConsentDialogListener2(MoPubManager owner) {
    this.owner = owner;
  }

  @Override
  public void onConsentDialogLoaded() {
    // Relies on personalInfoManager already being set, which SdkInitListener does before it
    // requests the dialog.
    owner.personalInfoManager.showConsentDialog();
  }

  @Override
  public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
    Log.d("MoPub", "Consent dialog failed to load.");
  }
}
