/*
 * Lists the video files saved under the InstaStory videos folder in Downloads and plays a tapped
 * one in PlayActivity. onCreateView wires swipe-to-refresh and calls loadFiles, which replaces
 * both files and the adapter. onItemClick passes the whole list and the tapped position, so the
 * position is only meaningful against the list from the same load.
 */
package ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import ads.mopub.adapter.FileAdapter;
import ads.mopub.listener.FileClickListener;
import h.f.a.c.b.n.ToastHelper;
import videodownloader.freevideodownloader.allvideodownloader.PlayActivity;
import videodownloader.freevideodownloader.allvideodownloader.R;

public class VideoGalleryFragment extends Fragment implements FileClickListener {
    public ArrayList<File> files;
    public FileAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override public void onCreate(Bundle bundle) {
         super.onCreate(bundle);
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_instagallery_videos, viewGroup, false);
        TextView noResult = view.findViewById(R.id.tv_NoResult);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
        // The refresh reloads on the main thread and then clears the spinner at once, since
        // nothing runs in the background.
        swipeRefresh.setOnRefreshListener(() -> {
          loadFiles();
          swipeRefresh.setRefreshing(false);
        });
        loadFiles();
        return view;
    }

    @Override
    public void onItemClick(int position, File file) {
        try {
        // Passes the whole files list under VideoURLinsta, the tapped Position, and a video_id
        // built from the current time in milliseconds. For example, a tap at 1700000000000 ms
        // sends "1700000000000", so launches made in different milliseconds get different ids.
        getActivity().startActivity(new Intent(getActivity(), PlayActivity.class).putExtra("VideoURLinsta", files).putExtra("Position", position).putExtra("video_id", "" + System.currentTimeMillis()));
    } catch (Exception e) {
      // Any exception from building or starting the intent passes the somth_video_wrong text to
      // ToastHelper.show and logs the message.
      ToastHelper.show(getActivity(), getActivity().getResources().getString(R.string.somth_video_wrong));
      Log.e("Errorisnewis", e.getMessage());
    }
    }

    /**
     * Rebuilds files from the videos folder on every call; a null listing keeps the previous
     * adapter and files.
     */
    public final void loadFiles() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"//InstaStory/videos/");
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            files = new ArrayList<>();
            for (File listed : listFiles) {
                files.add(listed);
            }
            // A new adapter is built per load so its rows match the replaced files list. This
            // fragment receives its item clicks.
            adapter = new FileAdapter(getActivity(), files, this);
            recyclerView.setAdapter(adapter);
        }
    }
}
