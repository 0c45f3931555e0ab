// Stand-in for the MoPub SDK (an ad service, not rebuilt here): only the members that the app
// calls. Initialisation calls back finished at once.
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {
  private static PersonalInfoManager personalInfoManager;

  /**
   * The context and configuration are ignored here, unlike in the real SDK.
   */
  public static void initializeSdk(Context context, SdkConfiguration configuration,
      SdkInitializationListener listener) {
    if (personalInfoManager == null) {
      personalInfoManager = new PersonalInfoManager();
    }
    listener.onInitializationFinished();
  }

  /** Null until the SDK is initialised. */
  public static PersonalInfoManager getPersonalInformationManager() {
    return personalInfoManager;
  }
}
