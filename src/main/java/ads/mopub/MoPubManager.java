/*
 * Starts the MoPub SDK with debug logging and legitimate interest disallowed. This object holds
 * the state that the init and consent listeners share.
 */
package ads.mopub;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPubManager {

  /**
   * Null until SdkInitListener's finish callback assigns it.
   */
  public PersonalInfoManager personalInfoManager;

  public Context context;


  public final void initialize(Context context, String adunit) {
    this.context = context;
    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adunit)
            .withLogLevel(MoPubLog.LogLevel.DEBUG)
            .withLegitimateInterestAllowed(false)
            .build();

    MoPub.initializeSdk(this.context, sdkConfiguration, new SdkInitListener(this));
  }
}
