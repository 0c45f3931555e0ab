// Stand-in for the MoPub SDK (an ad service, not rebuilt here): the settings change nothing.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class SdkConfiguration {
  public static final class Builder {
    public Builder(String adUnitId) {
    }

    public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
      return this;
    }

    public Builder withLegitimateInterestAllowed(boolean allowed) {
      return this;
    }

    public SdkConfiguration build() {
      return new SdkConfiguration();
    }
  }
}
