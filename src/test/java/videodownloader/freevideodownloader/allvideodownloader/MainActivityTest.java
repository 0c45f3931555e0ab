/*
 * Builds MainActivity through its whole start-up under Robolectric and checks, from log lines and
 * ad state, that the interstitial, the banner, the consent dialog and the second interstitial all
 * ran during start-up.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compares whole messages only, so a logged text with extra words in it does not count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startShowsTheAdsAndTheConsentDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(logged("MoPub", "Interstitial ad has show."));
        // Read together with the log line above, false here means the ad was shown, which spends
        // it, and not that it never loaded.
        assertFalse(activity.moPubInterstitial.isReady());
        assertTrue(logged("MoPub", "Banner ad has loaded."));
        assertFalse(MoPub.getPersonalInformationManager().shouldShowConsentDialog());
        assertTrue(logged("ContentValues", "Interstitial ad displayed."));
        assertFalse(activity.adHolder.interstitialAd.isAdLoaded());
    }
}
