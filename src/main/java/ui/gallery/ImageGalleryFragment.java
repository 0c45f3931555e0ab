/*
 * Lists the image files saved under the InstaStory images folder in Downloads and opens a tapped
 * one full screen. onCreateView wires swipe-to-refresh and calls loadFiles, which replaces both
 * files and the adapter. onItemClick then hands the whole files list plus the tapped position to
 * FullViewActivity, so the position only lines up with the list if files and the adapter rows come
 * from the same load.
 */
package ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import videodownloader.freevideodownloader.allvideodownloader.R;
import videodownloader.freevideodownloader.allvideodownloader.extraFeatures.storeydownloader.FullViewActivity;

public class ImageGalleryFragment extends Fragment implements FileClickListener {
    public ArrayList<File> files;
    public FileAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override public void onCreate(Bundle bundle) {
         super.onCreate(bundle);
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_instagallery_images, viewGroup, false);
        TextView noResult = view.findViewById(R.id.tv_NoResult);
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
        // The refresh reloads on the main thread and clears the spinner straight away, because no
        // background work is left pending.
        swipeRefresh.setOnRefreshListener(() -> {
          loadFiles();
          swipeRefresh.setRefreshing(false);
        });
        loadFiles();
        return view;
    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // Sends the full list rather than just the tapped file, so the viewer can start at
        // Position. ArrayList is Serializable, which is what this putExtra overload needs.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra("Position", position);
        getActivity().startActivity(intent);
    }

    /**
     * Rebuilds files from the images folder on every call, in unspecified listFiles order. A
     * missing or unreadable folder gives null, and the previous adapter and files stay.
     */
    public final void loadFiles() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"//InstaStory/images/");
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            files = new ArrayList<>();
            for (File listed : listFiles) {
                files.add(listed);
            }
            // A new adapter is built on each load so that it is bound to the fresh list. This
            // fragment acts as its click listener.
            adapter = new FileAdapter(getActivity(), files, this);
            recyclerView.setAdapter(adapter);
        }
    }
}
