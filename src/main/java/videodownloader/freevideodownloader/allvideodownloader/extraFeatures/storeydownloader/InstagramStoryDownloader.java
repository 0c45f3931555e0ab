/*
 * Takes an Instagram link, either typed, pasted or passed as an "instaurl" intent extra, checks it
 * and requests data for the linked page. When a stored login flag is set, it also requests the
 * reels tray. Both requests send the stored user id and session id as cookies, along with a fixed
 * user agent. Each reply goes to a callback built with this activity, and its public view fields
 * are reachable by the callbacks and listeners that receive it. The progress dialog shown before
 * validation is dismissed here only when a link is rejected.
 */
package videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import downloader.core.modules.adapters.StoryAdapter;
import downloader.core.modules.interfaces.StoryListener;
import downloader.core.modules.stories.handlers.LoginClickListener;
import downloader.core.modules.stories.handlers.StoryClickListener;
import downloader.core.modules.stories.handlers.UserStoriesCallback;
import downloader.core.modules.stories.handlers.ReelsTrayCallback;
import downloader.core.modules.network.ApiClientHolder;
import downloader.core.modules.network.ApiClient;
import downloader.core.modules.network.InstagramApi;
import downloader.core.modules.prefs.PreferenceHelper;

import androidx.appcompat.app.AppCompatActivity;

import h.f.a.c.b.n.ToastHelper;

import java.io.File;
import java.net.URI;
import java.net.URL;

import videodownloader.freevideodownloader.allvideodownloader.R;

public class InstagramStoryDownloader extends AppCompatActivity implements StoryListener {

    public ClipboardManager clipboardManager;
    public EditText urlEditText;
    public TextView downloadButton, pasteButton, viewStoriesText,
            loginText;
    public SwitchCompat loginSwitch;
    public RecyclerView userList, storiesList;
    public StoryAdapter userAdapter;
    public RelativeLayout loginLayout;
    public ProgressBar progressBar;
    public Context appContext;
    public InstagramStoryDownloader activity;
    public ImageView titleImage;
    public LinearLayout storyLayout;
    public ProgressDialog progressDialog;

    public final void fetchUserStories(String pageUrl) {
        String storiesUrl;
        try {
            URI uri = new URI(pageUrl);
            storiesUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastHelper.show(activity, "Enter_valid_url");
            progressDialog.dismiss();
            return;
        }
        String url = storiesUrl + "?__a=1";


        try {
            String cookies = "";
            System.err.println("workkkkkkkkk 4");
            // Missing preferences default to empty strings, so without a login the header still
            // carries both names with empty values: "ds_user_id=; sessionid=".
            String userId = PreferenceHelper.getInstance(activity).preferences.getString("user_id", "");
            String sessionId = PreferenceHelper.getInstance(activity).preferences.getString("session_id", "");
            cookies = "ds_user_id=" + userId + "; sessionid=" + sessionId;

            cookies = !TextUtils.isEmpty(cookies) ? cookies : "";

            String userAgent = "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+";

            // The request is queued rather than run here, and its reply goes to
            // UserStoriesCallback, which is constructed with this activity. Exceptions thrown
            // while building the request are only printed.
            ApiClient.getClient().create(InstagramApi.class).getPostData(url, cookies, userAgent)
                    .enqueue(new UserStoriesCallback(this));

        } catch (Exception e) {
            System.err.println("workkkkkkkkk 5");
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored cookies to the fixed reels_tray endpoint and passes the reply to
     * ReelsTrayCallback. The loading bar is made visible first, and nothing in this method hides
     * it again.
     */
    public final void fetchReelsTray() {
        String cookies = "";
        try {
            progressBar.setVisibility(View.VISIBLE);


            String userId = PreferenceHelper.getInstance(activity).preferences.getString("user_id", "");
            String sessionId = PreferenceHelper.getInstance(activity).preferences.getString("session_id", "");
            cookies = "ds_user_id=" + userId + "; sessionid=" + sessionId;
            cookies = TextUtils.isEmpty(cookies) ? "" : cookies;

            String userAgent = "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+";

            ApiClient.getClient().create(InstagramApi.class).getReelsTray("https://i.instagram.com/api/v1/feed/reels_tray/", cookies, userAgent)
                    .enqueue(new ReelsTrayCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // Only request 100 with RESULT_OK changes the UI. The login state is reread from
            // preferences rather than taken from the returned intent.
            if (requestCode == 100) {
                if (resultCode == RESULT_OK) {
                    intent.getStringExtra("key");
                    boolean isInstaLogin = PreferenceHelper.getInstance(this.activity).preferences.getBoolean("IsInstaLogin", false);
                    // When logged in, shows the stories label, hides the login prompt and loads
                    // the tray, returning before the switch is turned off below.
                    if (isInstaLogin) {
                        this.loginSwitch.setChecked(true);
                        this.viewStoriesText.setText("Stories");
                        this.loginText.setVisibility(View.GONE);
                        fetchReelsTray();
                        return;
                    }
                    this.loginSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the gallery screen, the title-bar request has to precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_instagram_story_downloader);
        // Both fields point at this activity. Helpers use activity for preferences and toasts, and
        // onResume assigns both again.
        this.activity = this;
        this.appContext = this;
        // The holder is created only when none exists yet, so later activities reuse it.
        if (ApiClientHolder.instance == null) {
            ApiClientHolder.instance = new ApiClientHolder();
        }
        this.progressDialog = new ProgressDialog(this.appContext);
        this.progressDialog.setMessage(getResources().getString(R.string.genarating_download_link));
        // The dialog is not cancelable. validateUrlAndFetch dismisses it on a wrong host or an
        // exception, fetchUserStories on a link it cannot parse.
        this.progressDialog.setCancelable(false);
        // Makes sure the save folders exist before any download can start.
        createDownloadFolders();
        this.clipboardManager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        RelativeLayout RLTopLayout = findViewById(R.id.RLTopLayout);
        RelativeLayout LLOpenInstagram = findViewById(R.id.LLOpenInstagram);
        this.loginLayout = findViewById(R.id.RLLoginInstagram);
        TextView tvLoginInstagram = findViewById(R.id.tvLoginInstagram);
        this.loginSwitch = findViewById(R.id.SwitchLogin);
        LinearLayout lnrMain = findViewById(R.id.lnr_main);
        RelativeLayout RLEdittextLayout = findViewById(R.id.RLEdittextLayout);
        this.urlEditText = findViewById(R.id.et_text);
        LinearLayout RLDownloadLayout = findViewById(R.id.RLDownloadLayout);
        this.downloadButton = findViewById(R.id.login_btn1);
        this.pasteButton = findViewById(R.id.tv_paste);
        this.viewStoriesText = findViewById(R.id.tvViewStories);
        this.loginText = findViewById(R.id.tvLogin);
        this.userList = findViewById(R.id.RVUserList);
        this.progressBar = findViewById(R.id.pr_loading_bar);
        this.storiesList = findViewById(R.id.RVStories);
        this.titleImage = findViewById(R.id.TVTitle);
        storyLayout = findViewById(R.id.linlayout_insdta);
        // Opens the Instagram app at its home page. If that package is not installed, the same
        // link is handed to any app that handles web links.
        this.titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://instagram.com/");
                Intent instagramApp = new Intent(Intent.ACTION_VIEW, uri);
                instagramApp.setPackage("com.instagram.android");
                try {
                    InstagramStoryDownloader.this.startActivity(instagramApp);
                } catch (ActivityNotFoundException unused) {
                    InstagramStoryDownloader.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/")));
                }
            }
        });

        storyLayout.setOnClickListener(view -> startActivity(new Intent(InstagramStoryDownloader.this, InstaGallery.class)));
        // An empty field and text that fails the web-URL pattern each get their own toast. Only a
        // matching link shows the progress dialog, which validateUrlAndFetch dismisses if it
        // rejects the link.
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = InstagramStoryDownloader.this.urlEditText.getText().toString();
                if (url.equals("")) {
                    ToastHelper.show(InstagramStoryDownloader.this.activity, "enter_url");
                } else if (Patterns.WEB_URL.matcher(url).matches()) {
                    InstagramStoryDownloader.this.progressDialog.show();
                    System.err.println("workkkkkkkkk 0");
                    InstagramStoryDownloader.this.validateUrlAndFetch();
                } else {
                    ToastHelper.show(InstagramStoryDownloader.this.activity, "enter_valid_url");
                }
            }
        });
        this.pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstagramStoryDownloader.this.pasteFromClipboard();
            }
        });
        // A one-span grid turned horizontal acts as a single scrolling row of users.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.userList.setLayoutManager(linearLayoutManager);
        this.userList.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The stored login flag decides at startup whether the reels tray is fetched at once.
        boolean isInstaLogin = PreferenceHelper.getInstance(this.activity).preferences.getBoolean("IsInstaLogin", false);
        if (isInstaLogin) {
            this.viewStoriesText.setText("Stories");
            this.loginText.setVisibility(View.GONE);
            fetchReelsTray();
            this.loginSwitch.setChecked(true);
        } else {
            this.loginSwitch.setChecked(false);
        }
        this.loginText.setOnClickListener(new LoginClickListener(this));
        this.loginLayout.setOnClickListener(new StoryClickListener(this));
        // Stories are laid out as a vertical grid of three columns.
        LinearLayoutManager linearLayoutManager2 = new GridLayoutManager(getApplicationContext(), 3);
        this.storiesList.setLayoutManager(linearLayoutManager2);
        this.storiesList.setNestedScrollingEnabled(false);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // A link passed in by another screen goes through the same checks as the download button.
        // It is written into the field first, because validateUrlAndFetch reads the link from
        // there.
        if (getIntent().getStringExtra("instaurl") != null) {
            String instaUrl = getIntent().getStringExtra("instaurl");
            if (instaUrl.equals("")) {
                ToastHelper.show(this.activity, "enter_url");
            } else if (Patterns.WEB_URL.matcher(instaUrl).matches()) {
                this.progressDialog.show();
                this.urlEditText.setText(instaUrl);
                System.err.println("workkkkkkkkk 0");
                validateUrlAndFetch();
            } else {
                ToastHelper.show(this.activity, "enter_valid_url");
            }
        }
    }

    public final void validateUrlAndFetch() {
        try {
            System.err.println("workkkkkkkkk 1");
            createDownloadFolders();
            String url = this.urlEditText.getText().toString();
            String host = new URL(url).getHost();
            Log.e("initViews: ", host);
            if (host.equals("www.instagram.com") || host.equals("instagram.com")) {
                System.err.println("workkkkkkkkk 3");
                fetchUserStories(this.urlEditText.getText().toString());
                return;
            }
            this.progressDialog.dismiss();
            ToastHelper.show(this.activity, "Enter_valid_url");
        } catch (Exception e) {
            e.printStackTrace();
            this.progressDialog.dismiss();
            ToastHelper.show(this.activity, "Enter_valid_url");
            System.err.println("workkkkkkkkk 2");
        }
    }


    /**
     * Clears the field, then fills it with the first clip item's text only if that text contains
     * "instagram.com"; otherwise the field stays empty. Plain-text and other clips pass the same
     * check. A clip item without text throws a NullPointerException, which is caught and printed,
     * leaving the field empty.
     */
    public final void pasteFromClipboard() {
        try {
            this.urlEditText.setText("");
            if (this.clipboardManager.hasPrimaryClip()) {
                if (!this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                    if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                        this.urlEditText.setText(this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    }
                } else if (this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                    this.urlEditText.setText(this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates three directories, each with any missing parents and only when absent. The first is
     * InstaStory under the storage root's Download folder; the other two are videos and images
     * beneath InstaStory in the public Downloads directory.
     */
    public final void createDownloadFolders() {
        File externalStorageDirectory = new File(Environment.getExternalStorageDirectory() + "/Download/InstaStory");
        if (!externalStorageDirectory.exists()) {
            externalStorageDirectory.mkdirs();
        }
        File appFolderVideo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/InstaStory/videos/");
        if (!appFolderVideo.exists()) {
            appFolderVideo.mkdirs();
        }
        File folderImages = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/InstaStory/images/");
        if (!folderImages.exists()) {
            folderImages.mkdirs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activity = this;
        this.appContext = this;
        // Runs after onCreate and on every return to the screen, so the field is cleared and
        // refilled from the clipboard each time. A typed link with no matching clip is replaced by
        // an empty field.
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        pasteFromClipboard();
    }
}
