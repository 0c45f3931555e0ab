// Stand-in for the MoPub SDK (an ad service, not rebuilt here).
package com.mopub.common.logging;

public final class MoPubLog {
  public enum LogLevel { DEBUG }
}
