/*
 * Drives InstagramStoryDownloader and InstagramLoginActivity under Robolectric against a local
 * HTTP server started for each test over a temporary folder, so every post or story a test needs
 * is a folder of files the test writes first. startInstagram points the app at that server through
 * the instagram.server property and wipes the cached API client and all stored preferences, so no
 * client, login or session from an earlier test carries over; stopInstagram undoes both. Each test
 * acts on the views, waits for the background work to end, then checks the files saved under
 * Download/InstaStory, the latest toast and the lists.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.openStoryDownloader;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.row;
import static videodownloader.freevideodownloader.allvideodownloader.AppFlow.waitFor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import downloader.core.modules.network.ApiClientHolder;
import downloader.core.modules.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.InstagramServer;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramLoginActivity;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.InstagramStoryDownloader;

@RunWith(RobolectricTestRunner.class)
public class StoryDownloaderTest {
    /**
     * JUnit makes a fresh root folder for each test and deletes it afterwards, so posts never
     * carry across tests.
     */
    @Rule
    public TemporaryFolder instagram = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startInstagram() throws Exception {
        // Port 0 lets the server take any free port; the port it actually got is read back on the
        // next line.
        server = InstagramServer.start(0, instagram.getRoot());
        System.setProperty("instagram.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Cleared so that no client built for an earlier test's server is reused.
        ApiClientHolder.instance = null;
        // commit, unlike apply, writes at once, so the activity opened next sees no login.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
    }

    @After
    public void stopInstagram() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
        System.clearProperty("instagram.server");
    }

    /**
     * Each file's content is path plus name, e.g. post("p/one", "only.jpg") writes bytes that read
     * "p/oneonly.jpg"; that unique content lets assertSaved tell which file ended up where.
     */
    private File post(String path, String... files) throws Exception {
        File folder = new File(instagram.getRoot(), path);
        folder.mkdirs();
        for (String name : files) {
            Files.write(new File(folder, name).toPath(), (path + name).getBytes());
        }
        return folder;
    }

    /**
     * Kind is images or videos; an empty name gives the kind's folder itself.
     */
    private static File saved(String kind, String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "InstaStory/" + kind + "/" + name);
    }

    private static void assertSaved(String kind, String name, String content) throws Exception {
        assertArrayEquals(content.getBytes(), Files.readAllBytes(saved(kind, name).toPath()));
    }

    /**
     * Sets the keys the app reads as a logged-in state, so a test can skip the login screen; an
     * empty sessionId still counts as logged in to the app, but the server refuses it.
     */
    private static void storeLogin(String sessionId) {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putBoolean("IsInstaLogin", true).putString("user_id", "42").putString("session_id", sessionId).commit();
    }

    @Test
    public void opensWithItsFoldersAndLists() {
        InstagramStoryDownloader activity = openStoryDownloader(null);

        assertTrue(saved("images", "").isDirectory());
        assertTrue(saved("videos", "").isDirectory());
        // The tray scrolls sideways, while stories show three to a row and scroll down.
        GridLayoutManager tray = (GridLayoutManager) activity.userList.getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, tray.getOrientation());
        GridLayoutManager stories = (GridLayoutManager) activity.storiesList.getLayoutManager();
        assertEquals(3, stories.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, stories.getOrientation());
        assertFalse(activity.loginSwitch.isChecked());
        // No toast at all: opening with no link and no login shows no message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkHandedInSavesEveryImageAndVideo() throws Exception {
        // Two files in one folder make the server answer with a sidecar of two children, one of
        // them a video because of its .mp4 ending.
        post("p/sidecar", "photo.jpg", "clip.mp4");
        // The trailing query is left in to check that it does not stop the download.
        InstagramStoryDownloader activity = openStoryDownloader("https://www.instagram.com/p/sidecar/?igshid=x");

        // Checked before waiting, because the dialog is already up as soon as the activity opens
        // with a link.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        assertSaved("images", "photo.jpg", "p/sidecarphoto.jpg");
        assertSaved("videos", "clip.mp4", "p/sidecarclip.mp4");
        // The count covers images and videos together.
        assertEquals("Files saved in Download/InstaStory: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadButtonChecksTheLinkThenSaves() throws Exception {
        InstagramStoryDownloader activity = openStoryDownloader(null);
        // Each pair is an input and the toast it must raise; the last pair is a well-formed link
        // to another host, which gets its own text.
        String[][] refused = {{"", "enter_url"}, {"not a link", "enter_valid_url"},
                {"https://example.com/p/one/", "Enter_valid_url"}};
        for (String[] link : refused) {
            activity.urlEditText.setText(link[0]);
            activity.downloadButton.performClick();
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.progressDialog.isShowing());
        }

        // No folder exists for this post yet, so the server answers 404 and the app reports that
        // status.
        activity.urlEditText.setText("https://www.instagram.com/p/missing/");
        activity.downloadButton.performClick();
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("Nothing to download here (404)", ShadowToast.getTextOfLatestToast());

        // The same activity succeeds once the post exists, so an earlier failed request does not
        // block later ones.
        post("p/one", "only.jpg");
        activity.urlEditText.setText("https://www.instagram.com/p/one/");
        activity.downloadButton.performClick();
        waitFor(() -> !activity.progressDialog.isShowing());
        assertSaved("images", "only.jpg", "p/oneonly.jpg");
    }

    @Test
    public void loginListsTheTrayAndATapSavesThatUsersStories() throws Exception {
        // Two story folders make the tray list alice, then bob, since the server sorts folder
        // names.
        post("stories/alice", "a1.jpg");
        post("stories/bob", "b1.mp4");
        InstagramStoryDownloader activity = openStoryDownloader(null);
        activity.loginText.performClick();
        // The login text must start the login screen for a result with request code 100.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);

        InstagramLoginActivity login = Robolectric.buildActivity(InstagramLoginActivity.class, request.intent).setup().get();
        // Cookies are set one at a time to show that the login screen waits for both sessionid and
        // ds_user_id: with only the first set, it stays open.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=s3cret");
        // Calls the page-finished hook directly, since no real page loads under Robolectric.
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, login.webView.getUrl());
        assertFalse(login.isFinishing());
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=42");
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, login.webView.getUrl());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Hands the login result back to the story activity, as Android would when the login
        // screen returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(activity.loginSwitch.isChecked());
        assertEquals(View.GONE, activity.loginText.getVisibility());
        // The tray loads in the background, and the adapter exists only once it arrives.
        waitFor(() -> activity.userAdapter != null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("[alice, bob]", activity.userAdapter.usernames.toString());

        // Tapping the first row, alice, saves only her one story; a count of 1 shows bob's video
        // was not fetched.
        row(activity.userList, 0).performClick();
        waitFor(() -> "Files saved in Download/InstaStory: 1".equals(ShadowToast.getTextOfLatestToast()));
        assertSaved("images", "a1.jpg", "stories/alicea1.jpg");
    }

    @Test
    public void loginRowReloadsTheTrayOrOpensTheLogin() throws Exception {
        InstagramStoryDownloader activity = openStoryDownloader(null);
        // With no stored login, tapping the row opens the login screen.
        activity.loginLayout.performClick();
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        post("stories/carol", "c1.jpg");
        // With a login now stored, the same tap reloads the tray instead: the progress bar shows,
        // and carol, added after the activity opened, appears.
        storeLogin("s3cret");
        activity.loginLayout.performClick();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        waitFor(() -> activity.userAdapter != null);
        assertEquals("[carol]", activity.userAdapter.usernames.toString());
    }

    @Test
    public void trayIsRefusedWithoutASession() throws Exception {
        // With an empty session id the app still treats the user as logged in, but the server
        // refuses the tray with 403.
        storeLogin("");
        InstagramStoryDownloader activity = openStoryDownloader(null);

        assertTrue(activity.loginSwitch.isChecked());
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("Could not load stories (403), log in again", ShadowToast.getTextOfLatestToast());
        // After a refused tray, no adapter is set.
        assertEquals(null, activity.userAdapter);
    }

    @Test
    public void pasteTakesOnlyAnInstagramLink() {
        InstagramStoryDownloader activity = openStoryDownloader(null);
        // The clipboard holds an Instagram post link, which paste copies into the field.
        activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/abc/"));
        activity.pasteButton.performClick();
        assertEquals("https://www.instagram.com/p/abc/", activity.urlEditText.getText().toString());

        activity.clipboardManager.setPrimaryClip(ClipData.newPlainText("", "https://example.com/"));
        // A link to another host is not pasted and the field ends up empty, so the link pasted
        // before is cleared.
        activity.pasteButton.performClick();
        assertEquals("", activity.urlEditText.getText().toString());
    }

    @Test
    public void titleOpensInstagramElseAnyViewer() {
        InstagramStoryDownloader activity = openStoryDownloader(null);
        // Makes startActivity fail for any intent that no known activity handles, so the click
        // below must send one that resolves.
        shadowOf(activity.getApplication()).checkActivities(true);
        // A made-up browser that handles any http VIEW intent; nothing is registered for the
        // Instagram app's own package.
        ComponentName browser = new ComponentName("browser", "browser.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);

        activity.titleImage.performClick();
        // The intent carries the Instagram address with no package set, so any viewer, here the
        // made-up browser, can open it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://instagram.com/", intent.getDataString());
        assertEquals(null, intent.getPackage());
    }
}
