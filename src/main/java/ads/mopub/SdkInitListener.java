package ads.mopub;

import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;

/**
 * Stores the personal info manager once the SDK is initialized and loads the
 * consent dialog when it should be shown.
 */
public final class SdkInitListener implements SdkInitializationListener {
  @Override
  public final void onInitializationFinished() {
    Log.d("MoPub", "MoPub SDK Initilized");

    // Fetched only after initialization finishes and stored on owner before
    // ConsentDialogListener2, which reads it, is created.
    owner.personalInfoManager = MoPub.getPersonalInformationManager();

    Log.d("MoPub", "This country covered by GDPR? " + owner.personalInfoManager.gdprApplies());

    // The dialog is loaded only when the SDK reports consent is needed.
    if (owner.personalInfoManager.shouldShowConsentDialog()) {
      owner.personalInfoManager.loadConsentDialog(new ConsentDialogListener2(owner));
    }
  }

  public final MoPubManager owner;

  public SdkInitListener(MoPubManager owner) {
    this.owner = owner;
  }
}
