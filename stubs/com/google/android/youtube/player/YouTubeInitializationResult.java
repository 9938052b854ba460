// Stand-in for the YouTube player API (no video is played): only the members the app calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a {@link YouTubePlayer.Provider} could not hand out a player. The stand-in reports only a
 * missing developer key, which the user cannot fix.
 */
public enum YouTubeInitializationResult {

    /**
     * The public YouTube player API's enum also has values such as SUCCESS and SERVICE_MISSING;
     * here this single failure is the only one.
     */
    INVALID_DEVELOPER_KEY(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /**
     * A dialog naming the error. The stand-in has nothing to install or update, so the dialog only
     * closes and never returns a result to {@code activity} under {@code requestCode}.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
