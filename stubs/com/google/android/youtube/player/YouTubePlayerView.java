// Stand-in for the YouTube player API (no video is played): only the members the app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty 16:9 area where the player would be. {@link #initialize} hands the listener, on a later
 * turn of the main thread, a player that only records what it is told.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    /**
     * Takes any context, while the public API's YouTubePlayerView throws unless its context is a
     * YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports {@link YouTubeInitializationResult#INVALID_DEVELOPER_KEY} for a null or empty key,
     * and otherwise a new player that was not restored.
     */
    @Override
    public void initialize(final String developerKey,
            final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this,
                            new RecordingPlayer(), false);
                }
            }
        });
    }

    /** Without an exact height, the height follows the width at 16:9. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = resolveSize(width * 9 / 16, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Keeps the last cued video id, the fullscreen flags and the fullscreen listener, which it
     * tells of each {@link #setFullscreen}.
     */
    public static final class RecordingPlayer implements YouTubePlayer {

        private String cuedVideoId;
        private int fullscreenControlFlags;
        private OnFullscreenListener onFullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            onFullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (onFullscreenListener != null) {
                onFullscreenListener.onFullscreen(fullscreen);
            }
        }

        /** The id last given to {@link #cueVideo}, or null. */
        public String getCuedVideoId() {
            return cuedVideoId;
        }

        @Override
        public int getFullscreenControlFlags() {
            return fullscreenControlFlags;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            fullscreenControlFlags |= flag;
        }

        @Override
        public String toString() {
            return "YouTubePlayer[cued=" + cuedVideoId + ", fullscreenControlFlags="
                    + fullscreenControlFlags + ", fullscreenListener=" + onFullscreenListener + "]";
        }
    }
}
