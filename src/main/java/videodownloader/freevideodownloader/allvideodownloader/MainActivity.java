/*
 * On create, sets up three ads and loads each one right away: a MoPub interstitial, a MoPub banner
 * and a Facebook interstitial. Each listener is attached before its load call, so it is in place
 * when the result arrives. The story downloader button starts InstagramStoryDownloader. It adds
 * the typed link as the instaurl extra only when the link is non-empty, so a missing extra means
 * no link was given.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import ads.mopub.MoPubBannerListener;
import ads.mopub.MoPubInterstitialListener;
import ads.mopub.MoPubManager;
import ui.gallery.AdHolder;
import ui.gallery.FacebookInterstitialListener;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

/**
 * The start: sets up the ads and opens the story downloader, handing on the link typed here.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The ids handed to the ad SDKs; the banner unit is used twice, by MoPubManager and by the
     * banner view.
     */
    public static final String MOPUB_BANNER_AD_UNIT = "story-downloader-banner";
    public static final String MOPUB_INTERSTITIAL_AD_UNIT = "story-downloader-interstitial";
    public static final String FACEBOOK_INTERSTITIAL_PLACEMENT = "story-downloader-facebook-interstitial";

    public MoPubManager moPubManager;
    public MoPubInterstitial moPubInterstitial;
    public MoPubView moPubView;
    public AdHolder adHolder;
    public EditText linkEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        moPubManager = new MoPubManager();
        moPubManager.initialize(this, MOPUB_BANNER_AD_UNIT);

        // The listener shows moPubInterstitial once it has loaded, so the field is set first.
        moPubInterstitial = new MoPubInterstitial(this, MOPUB_INTERSTITIAL_AD_UNIT);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitialListener(this));
        moPubInterstitial.load();

        moPubView = findViewById(R.id.banner);
        moPubView.setAdUnitId(MOPUB_BANNER_AD_UNIT);
        moPubView.setBannerAdListener(new MoPubBannerListener());
        moPubView.loadAd();

        // The holder exists before its listener is built and holds the ad before loadAd, so the
        // listener finds the ad once loading finishes.
        adHolder = new AdHolder();
        adHolder.interstitialAd = new InterstitialAd(this, FACEBOOK_INTERSTITIAL_PLACEMENT);
        adHolder.interstitialAd.setAdListener(new FacebookInterstitialListener(adHolder));
        adHolder.interstitialAd.loadAd();

        linkEditText = findViewById(R.id.et_link);
        findViewById(R.id.btn_story_downloader).setOnClickListener(view -> {
            Intent intent = new Intent(this, InstagramStoryDownloader.class);
            // Read when the button is tapped rather than at create, so the text at that moment is
            // what gets sent.
            String link = linkEditText.getText().toString();
            if (!link.isEmpty()) {
                intent.putExtra("instaurl", link);
            }
            startActivity(intent);
        });
    }
}
