/*
 * Shows one button-styled TextView for each username in the given list. A tap builds that user's
 * stories page address and passes it to the StoryListener, which does the fetching. Each row view
 * is created in code with the TextButton style rather than inflated from a layout, so the holder's
 * only view is the label itself.
 */
package downloader.core.modules.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import downloader.core.modules.interfaces.StoryListener;
import videodownloader.freevideodownloader.allvideodownloader.R;

import java.util.List;

/**
 * The reels tray: a button for each user; a tap fetches that user's stories.
 */
public final class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.Holder> {
    public final List<String> usernames;
    public final StoryListener listener;

    public StoryAdapter(List<String> usernames, StoryListener listener) {
        this.usernames = usernames;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext(), null, 0, R.style.TextButton));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String username = usernames.get(position);
        holder.name.setText(username);
        // For the username someuser, the listener receives the Instagram address ending in
        // /stories/someuser/, and the trailing slash is part of the string.
        holder.name.setOnClickListener(view ->
                listener.fetchUserStories("https://www.instagram.com/stories/" + username + "/"));
    }

    @Override
    public int getItemCount() {
        return usernames.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
