/*
 * Command-line entry that runs the app without a device. It starts InstagramServer on a free port
 * over target/instagram and points instagram.server at it before any client exists. It then runs
 * the Screen test through JUnitCore. Screen builds MainActivity with native graphics on a fixed
 * 360 by 640 dp xhdpi screen, prints each non-empty text or bracketed hint depth-first, and saves
 * the drawn decor view as a PNG. Failures are printed as traces, the server is stopped, and the
 * exit code is 0 only on success.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.InstagramServer;

/**
 * Starts the app (README): the Instagram stand-in over target/instagram, then MainActivity under
 * Robolectric, its host here. Prints the texts on the screen and writes a picture of it to
 * target/main-activity.png.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        File folder = new File("target/instagram");
        folder.mkdirs();
        HttpServer server = InstagramServer.start(0, folder);
        // Must be set before anything calls ApiClient.getClient, since the interceptor is chosen
        // only when the client is first built. Port 0 asked for any free port, so the real port is
        // read from getAddress.
        System.setProperty("instagram.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop(0);
        // A nonzero exit code lets a calling script detect a failed run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
            print(screen);
            // Sized from the laid-out decor view; with w360dp, h640dp and xhdpi's factor of 2, the
            // screen is 720 by 1280 pixels.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/main-activity.png");
        }

        private static void print(View view) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // A view with text prints that text. An empty one prints its hint in brackets, so
                // an empty input field still shows up. A TextView with neither prints nothing.
                if (text.length() > 0) {
                    System.out.println(text.getText());
                } else if (text.getHint() != null) {
                    System.out.println("[" + text.getHint() + "]");
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
