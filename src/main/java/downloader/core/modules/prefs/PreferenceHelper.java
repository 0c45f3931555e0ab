/*
 * Lazily creates one wrapper around the private instagram_login preferences. It uses the
 * application context, so the singleton never keeps an activity alive.
 */
package downloader.core.modules.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one store of the Instagram login: IsInstaLogin, user_id and session_id.
 */
public final class PreferenceHelper {
    private static PreferenceHelper instance;

    public final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("instagram_login", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two simultaneous first callers from each building their own instance.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }
}
