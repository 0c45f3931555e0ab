/*
 * Starts InstagramLoginActivity for a result with request code 100, and the activity's result
 * handling must expect that same code. StoryClickListener reuses this path whenever no login is
 * stored.
 */
package downloader.core.modules.stories.handlers;

import android.content.Intent;
import android.view.View;

import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramLoginActivity;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

/**
 * Opens the Instagram login for request 100; the activity's onActivityResult takes it from there.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final InstagramStoryDownloader activity;

    public LoginClickListener(InstagramStoryDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, InstagramLoginActivity.class), 100);
    }
}
