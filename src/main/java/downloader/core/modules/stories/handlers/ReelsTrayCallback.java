/*
 * Retrofit callback for the reels tray request, which ApiClient's executor runs on the main thread
 * so it may update views directly. Either outcome hides the activity's progress bar first. A
 * failed or empty answer only shows a toast. A good answer replaces the activity's userAdapter
 * with a new StoryAdapter whose taps return to the activity as its StoryListener.
 */
package downloader.core.modules.stories.handlers;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import downloader.core.modules.adapters.StoryAdapter;
import h.f.a.c.b.n.ToastHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users of the reels tray (tray[].user.username) in the activity's user list.
 */
public final class ReelsTrayCallback implements Callback<JsonObject> {
    public final InstagramStoryDownloader activity;

    public ReelsTrayCallback(InstagramStoryDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressBar.setVisibility(View.GONE);
        // Any non-2xx answer lands here, and its status code goes into the toast so the user can
        // tell failures apart.
        if (!response.isSuccessful() || response.body() == null) {
            ToastHelper.show(activity, "Could not load stories (" + response.code() + "), log in again");
            return;
        }
        List<String> usernames = new ArrayList<>();
        // The tray array's order becomes the row order of the user list.
        for (JsonElement item : response.body().getAsJsonArray("tray")) {
            usernames.add(item.getAsJsonObject().getAsJsonObject("user").get("username").getAsString());
        }
        activity.userAdapter = new StoryAdapter(usernames, activity);
        activity.userList.setAdapter(activity.userAdapter);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        ToastHelper.show(activity, "Could not load stories: " + t.getMessage());
    }
}
