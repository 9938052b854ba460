// Stand-in for the YouTube player API (no video is played): only the members the app calls.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a {@link YouTubePlayerView} lives in. The stand-in adds nothing to
 * {@link Activity}.
 */
public class YouTubeBaseActivity extends Activity {
}
