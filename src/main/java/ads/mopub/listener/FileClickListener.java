/*
 * Callback from FileAdapter rows, carrying the tapped position and its file.
 */
package ads.mopub.listener;

import java.io.File;

/**
 * Told which saved file the user tapped, and where it stands in the list.
 */
public interface FileClickListener {
    void onItemClick(int position, File file);
}
