/*
 * Shows text in a short toast, and the callbacks and PlayActivity all use it for their messages.
 */
package h.f.a.c.b.n;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's message helper.
 */
public final class ToastHelper {
    /** Shows text to the user in a short toast. */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
