// Stand-in for the MoPub SDK (an ad service, not rebuilt here): its ads never fail, so no code is
// ever handed on.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
