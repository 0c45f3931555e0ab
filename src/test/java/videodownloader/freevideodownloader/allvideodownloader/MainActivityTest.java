package videodownloader.freevideodownloader.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startShowsTheAdsAndTheConsentDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(logged("MoPub", "Interstitial ad has show."));
        assertFalse(activity.moPubInterstitial.isReady());
        assertTrue(logged("MoPub", "Banner ad has loaded."));
        assertFalse(MoPub.getPersonalInformationManager().shouldShowConsentDialog());
        assertTrue(logged("ContentValues", "Interstitial ad displayed."));
        assertFalse(activity.adHolder.interstitialAd.isAdLoaded());
    }

    @Test
    public void storyDownloaderGetsTheTypedLinkOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_story_downloader).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra("instaurl"));

        activity.linkEditText.setText("https://www.instagram.com/p/abc/");
        activity.findViewById(R.id.btn_story_downloader).performClick();
        assertEquals("https://www.instagram.com/p/abc/",
                shadowOf(activity).getNextStartedActivity().getStringExtra("instaurl"));
    }
}
