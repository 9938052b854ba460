// Stand-in for the YouTube player API (no video is played): only the members the app calls.
package com.google.android.youtube.player;

/**
 * A player handed to {@link OnInitializedListener#onInitializationSuccess}. The stand-in player
 * only records what it is told.
 */
public interface YouTubePlayer {

    /** The player leaves the fullscreen layout to the app and only reports the change. */
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

    /** The player goes fullscreen whenever the device is in landscape. */
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 2;

    /** Loads the video's thumbnail without starting playback. */
    void cueVideo(String videoId);

    void setOnFullscreenListener(OnFullscreenListener listener);

    /** Enters or leaves fullscreen, as the player's fullscreen button does. */
    void setFullscreen(boolean fullscreen);

    int getFullscreenControlFlags();

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    /** Something that can be initialized to hand out a player, such as {@link YouTubePlayerView}. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
