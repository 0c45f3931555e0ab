/*
 * Reads the File list from the ImageDataFile extra and the index from Position, which defaults to
 * 0. It decodes that file at full size and shows it in an ImageView on a black background that
 * serves as the whole content view.
 */
package videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved image at Position of the ImageDataFile list, on the whole screen.
 */
public class FullViewActivity extends AppCompatActivity {
    public ImageView imageView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<File> images = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        File image = images.get(getIntent().getIntExtra("Position", 0));
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // If decodeFile returns null for an unreadable file, the view shows only its black
        // background.
        imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        setContentView(imageView);
    }
}
