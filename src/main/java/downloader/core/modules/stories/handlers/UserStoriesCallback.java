/*
 * Handles the answer for one post or story. On the main thread it checks the response, then passes
 * the body to a new worker thread, because save makes blocking network requests and file writes.
 * The worker's outcome, either a file count or an error text, is posted back with runOnUiThread.
 * There finish dismisses the activity's progressDialog and shows a toast, whether save succeeded
 * or threw an Exception.
 */
package downloader.core.modules.stories.handlers;

import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import downloader.core.modules.network.ApiClient;
import h.f.a.c.b.n.ToastHelper;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the media of a graphql.shortcode_media answer (each node of edge_sidecar_to_children when
 * present): videos into Download/InstaStory/videos, images into Download/InstaStory/images, each
 * named after its URL's last path segment. The files are fetched off the main thread, with the
 * shared client; then the progress dialog is dismissed and the user told.
 */
public final class UserStoriesCallback implements Callback<JsonObject> {
    public final InstagramStoryDownloader activity;

    public UserStoriesCallback(InstagramStoryDownloader activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            finish("Nothing to download here (" + response.code() + ")");
            return;
        }
        new Thread(() -> {
            String message;
            try {
                message = "Files saved in Download/InstaStory: " + save(body);
            } catch (Exception e) {
                message = "Download failed: " + e.getMessage();
            }
            // Copied into an effectively final local, because message is assigned in two branches
            // and the lambda cannot capture it.
            String text = message;
            activity.runOnUiThread(() -> finish(text));
        }).start();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        finish("Download failed: " + t.getMessage());
    }

    private void finish(String message) {
        // Runs only on the main thread: either straight from Retrofit's callbacks or through
        // runOnUiThread from the worker.
        activity.progressDialog.dismiss();
        ToastHelper.show(activity, message);
    }

    /** Fetches every node's file; returns how many were saved. */
    private int save(JsonObject body) throws IOException {
        JsonObject media = body.getAsJsonObject("graphql").getAsJsonObject("shortcode_media");
        List<JsonObject> nodes = new ArrayList<>();
        // A carousel post lists its items under edges[].node, while a single item is the media
        // object itself, so both cases end as a list of nodes.
        if (media.has("edge_sidecar_to_children")) {
            for (JsonElement edge : media.getAsJsonObject("edge_sidecar_to_children").getAsJsonArray("edges")) {
                nodes.add(edge.getAsJsonObject().getAsJsonObject("node"));
            }
        } else {
            nodes.add(media);
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (JsonObject node : nodes) {
            // A node without is_video is treated as an image.
            boolean video = node.has("is_video") && node.get("is_video").getAsBoolean();
            // HttpUrl.get throws IllegalArgumentException for a string that is not an http or
            // https URL, and the worker's catch reports it.
            HttpUrl url = HttpUrl.get(node.get(video ? "video_url" : "display_url").getAsString());
            List<String> segments = url.pathSegments();
            // For example, a video_url whose path ends in /v/abc.mp4 is saved as
            // Download/InstaStory/videos/abc.mp4. A later node with the same last segment
            // overwrites that file.
            File file = new File(downloads, (video ? "InstaStory/videos/" : "InstaStory/images/") + segments.get(segments.size() - 1));
            // Uses the shared client's call factory, so media requests pass through the same
            // instagram.server interceptor as the API calls. execute blocks, which is why save
            // runs on the worker thread.
            try (okhttp3.Response answer = ApiClient.getClient().callFactory().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!answer.isSuccessful()) {
                    // Throwing ends the loop: files already written remain, later nodes are not
                    // fetched, and the user sees the error rather than a count.
                    throw new IOException(answer.code() + " for " + url);
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(answer.body().source());
                }
            }
        }
        // The node count equals the number of files written, because any failing node throws
        // before this line.
        return nodes.size();
    }
}
