/*
 * Robolectric helpers shared by the tests. They build MainActivity fully, click the real button,
 * then read the intent the shadow recorded and build the next activity from it. Each screen
 * therefore starts with exactly the extras the app sent.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

/** Walks the app as a user does, from its start. */
final class AppFlow {
    /** Starts the app and opens the story downloader with its button, link typed when not null. */
    static InstagramStoryDownloader openStoryDownloader(String link) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (link != null) {
            main.linkEditText.setText(link);
        }
        main.findViewById(R.id.btn_story_downloader).performClick();
        return next(main, InstagramStoryDownloader.class);
    }

    /** Starts the activity that from has just started, which must be of type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a readable assertion when the app started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Background work such as UserStoriesCallback's worker runs on real threads, so this loop
        // polls against a wall-clock deadline. On each pass it idles the main looper to run
        // whatever was posted to it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lays the list out and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at an exact 1080 by 1920, so its rows get bound.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
