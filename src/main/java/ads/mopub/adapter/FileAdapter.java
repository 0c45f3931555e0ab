/*
 * Binds a list of saved files to RecyclerView rows inflated from item_file. Each row shows the
 * file's name and a thumbnail, which is the file decoded as a bitmap or the video placeholder when
 * decoding yields nothing. A tap on a row passes its adapter position and file to the
 * FileClickListener given at construction. The adapter keeps a reference to the list rather than a
 * copy, so the list's size drives getItemCount and its order sets the row order.
 */
package ads.mopub.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.mopub.listener.FileClickListener;
import videodownloader.freevideodownloader.allvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A row for each saved file: the picture itself, or a placeholder for what is no picture (a
 * video), and the file's name. A tap hands the row's position and file to the listener.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    /**
     * The context only supplies the LayoutInflater for new rows.
     */
    public final Context context;
    public final ArrayList<File> files;
    public final FileClickListener listener;

    public FileAdapter(Context context, ArrayList<File> files, FileClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // decodeFile returns null for anything it cannot read as an image, such as an mp4 file,
        // and that null is what sends videos to the placeholder branch.
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        if (picture != null) {
            holder.thumbnail.setImageBitmap(picture);
        } else {
            holder.thumbnail.setImageResource(R.drawable.video_placeholder);
        }
        // The lambda captures the position and file of this bind, so a tap reports the values from
        // the row's most recent binding.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        Holder(View view) {
            super(view);
            // Views are looked up once per row here, not again on every bind.
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            name = view.findViewById(R.id.tv_fileName);
        }
    }
}
