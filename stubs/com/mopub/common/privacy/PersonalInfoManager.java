// Stand-in for the MoPub SDK (an ad service, not rebuilt here): GDPR applies, and consent is
// needed until the consent dialog has been shown.
package com.mopub.common.privacy;

public final class PersonalInfoManager {
  private boolean dialogLoaded;
  private boolean dialogShown;

  public Boolean gdprApplies() {
    return Boolean.TRUE;
  }

  /**
   * Here only the dialog decides; the real SDK goes by the user's consent status.
   */
  public boolean shouldShowConsentDialog() {
    return !dialogShown;
  }

  public void loadConsentDialog(ConsentDialogListener listener) {
    dialogLoaded = true;
    listener.onConsentDialogLoaded();
  }

  /** Shows the dialog when it has been loaded; says whether it did. */
  public boolean showConsentDialog() {
    dialogShown = dialogLoaded;
    return dialogShown;
  }
}
