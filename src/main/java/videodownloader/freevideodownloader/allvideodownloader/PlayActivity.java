/*
 * Reads the File list from the VideoURLinsta extra and the index from Position, which defaults to
 * 0. It then plays that file in a VideoView that fills the content, with a MediaController for
 * playback controls.
 */
package videodownloader.freevideodownloader.allvideodownloader;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import h.f.a.c.b.n.ToastHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the saved video at Position of the VideoURLinsta list.
 */
public class PlayActivity extends AppCompatActivity {
    public VideoView videoView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<File> videos = (ArrayList<File>) getIntent().getSerializableExtra("VideoURLinsta");
        File video = videos.get(getIntent().getIntExtra("Position", 0));
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        // Returning true tells VideoView the error is handled, so the toast takes the place of the
        // default error dialog.
        videoView.setOnErrorListener((player, what, extra) -> {
            ToastHelper.show(this, getString(R.string.somth_video_wrong));
            return true;
        });
        setContentView(videoView);
        videoView.setVideoURI(Uri.fromFile(video));
        videoView.start();
    }
}
