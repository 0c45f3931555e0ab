/*
 * Robolectric tests of the saved-files gallery, reached the way a user gets there: main screen,
 * story downloader, then its storyLayout row. Files are written straight into
 * Download/InstaStory/images and videos. The lists are refreshed by calling the
 * SwipeRefreshLayout's listener. The tests check what each tab lists, that a pull picks up new
 * files, and that a tap opens FullViewActivity or PlayActivity on the tapped file.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.next;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.openStoryDownloader;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.row;

import android.net.Uri;
import android.os.Environment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import ui.gallery.ImageGalleryFragment;
import ui.gallery.VideoGalleryFragment;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.FullViewActivity;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstaGallery;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The same folder layout that UserStoriesCallback saves into.
     */
    private static File folder(String kind) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "InstaStory/" + kind);
    }

    /**
     * Writes a real PNG of the given width and a height of 10, so decoding succeeds and the width
     * later shows which image was opened.
     */
    private static File image(String name, int width) throws Exception {
        File file = new File(folder("images"), name);
        // ImageIO cannot write into a folder that does not exist, so callers create the images
        // folder first.
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static InstaGallery openGallery() {
        InstagramStoryDownloader downloader = openStoryDownloader(null);
        // Tapping storyLayout on the downloader screen starts InstaGallery, which next then
        // asserts.
        downloader.storyLayout.performClick();
        return next(downloader, InstaGallery.class);
    }

    /** Pulls the list down, as the user does to refresh it. */
    private static void pull(SwipeRefreshLayout swipeRefresh) throws Exception {
        // mListener is private, so it is read by reflection; calling its onRefresh runs the same
        // code a pull gesture does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    @Test
    public void galleryHasAnImagesAndAVideosTab() {
        InstaGallery gallery = openGallery();
        assertEquals(2, gallery.tabLayout.getTabCount());
        assertEquals("Images", gallery.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Videos", gallery.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void imagesTabListsRefreshesAndOpensTheTappedImage() throws Exception {
        folder("images").mkdirs();
        image("a.png", 20);
        InstaGallery gallery = openGallery();
        ImageGalleryFragment images = (ImageGalleryFragment) gallery.getSupportFragmentManager().getFragments().get(0);
        // The count assumes a.png is the only image present when the gallery opens.
        assertEquals(1, images.recyclerView.getAdapter().getItemCount());

        // b.png is written after the list was built, so it appears only once the pull refreshes
        // the files.
        File added = image("b.png", 30);
        pull(images.swipeRefresh);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());

        // No list order is assumed; the row is found from b.png's index in the fragment's files.
        int position = images.files.indexOf(added);
        row(images.recyclerView, position).performClick();
        FullViewActivity fullView = next(gallery, FullViewActivity.class);
        // Width 30 belongs to b.png and 20 to a.png, so this proves the tapped image is the one
        // shown.
        assertEquals(30, fullView.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void videosTabListsRefreshesAndPlaysTheTappedVideo() throws Exception {
        InstaGallery gallery = openGallery();
        VideoGalleryFragment videos = (VideoGalleryFragment) gallery.getSupportFragmentManager().getFragments().get(1);
        File video = new File(folder("videos"), "v.mp4");
        // The content is not real video, which is enough because the test checks only the URI
        // handed to the VideoView, not playback.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        // The gallery opened before v.mp4 existed, so only this pull can make it appear.
        pull(videos.swipeRefresh);
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());

        row(videos.recyclerView, 0).performClick();
        PlayActivity player = next(gallery, PlayActivity.class);
        // The shadow reports the URI set through setVideoURI, which must equal the Uri.fromFile of
        // the tapped file.
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player.videoView).getVideoURIString());
    }
}
