/*
 * Loads the login page in a WebView with JavaScript enabled, and after every page load reads the
 * cookies held for the Instagram origin. Pages that finish before the login is complete simply
 * return. The first page with both ds_user_id and sessionid stores IsInstaLogin, user_id and
 * session_id, then ends the screen with RESULT_OK and the whole cookie string as the key extra.
 * apply writes to disk asynchronously but updates the in-memory preferences at once, so
 * StoryClickListener sees the flag immediately.
 */
package videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import downloader.core.modules.prefs.PreferenceHelper;

/**
 * Instagram's login page in a WebView. Once a page finishes with the sessionid and ds_user_id
 * cookies set, the login is stored through PreferenceHelper and the screen returns RESULT_OK,
 * with the cookies as its "key" extra.
 */
public class InstagramLoginActivity extends AppCompatActivity {
    public static final String INSTAGRAM_URL = "https://www.instagram.com";

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String cookies = CookieManager.getInstance().getCookie(INSTAGRAM_URL);
                String userId = cookie(cookies, "ds_user_id");
                String sessionId = cookie(cookies, "sessionid");
                if (userId == null || sessionId == null) {
                    return;
                }
                PreferenceHelper.getInstance(InstagramLoginActivity.this).preferences.edit()
                        .putBoolean("IsInstaLogin", true)
                        .putString("user_id", userId)
                        .putString("session_id", sessionId)
                        .apply();
                setResult(RESULT_OK, new Intent().putExtra("key", cookies));
                finish();
            }
        });
        setContentView(webView);
        webView.loadUrl(INSTAGRAM_URL + "/accounts/login/");
    }

    /** The non-empty value of the cookie name in a "a=1; b=2" list, else null. */
    static String cookie(String cookies, String name) {
        // CookieManager returns null when no cookie is stored, and that case falls through to
        // return null.
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                // The limit of 2 keeps any '=' inside the value, so for "sessionid=ab=c; x=1" and
                // the name sessionid the result is ab=c.
                String[] parts = pair.trim().split("=", 2);
                // An entry without '=' or with an empty value is skipped, so "sessionid=" yields
                // null.
                if (parts.length == 2 && parts[0].equals(name) && !parts[1].isEmpty()) {
                    return parts[1];
                }
            }
        }
        return null;
    }
}
