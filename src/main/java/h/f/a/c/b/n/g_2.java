package h.f.a.c.b.n;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's message helper.
 */
public final class g_2 {
    /** Shows text to the user in a short toast. */
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
