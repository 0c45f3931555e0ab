/*
 * Receives the tapped user's full stories page address as url.
 */
package downloader.core.modules.interfaces;

/**
 * Told when the user picks a story owner; fetches and saves that owner's stories.
 */
public interface StoryListener {
    void fetchUserStories(String url);
}
