/*
 * Decides on each tap from the IsInstaLogin flag, which InstagramLoginActivity stores. With a
 * login, the activity refetches the tray. Without one, the tap is handed to a LoginClickListener,
 * which opens the login screen with request code 100.
 */
package downloader.core.modules.stories.handlers;

import android.view.View;

import downloader.core.modules.prefs.PreferenceHelper;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

/**
 * The login row: reloads the reels tray when a login is stored, else opens the login.
 */
public final class StoryClickListener implements View.OnClickListener {
    public final InstagramStoryDownloader activity;

    public StoryClickListener(InstagramStoryDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PreferenceHelper.getInstance(activity).preferences.getBoolean("IsInstaLogin", false)) {
            activity.fetchReelsTray();
        } else {
            new LoginClickListener(activity).onClick(view);
        }
    }
}
