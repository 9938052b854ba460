/*
 * The activity is itself the player's OnInitializedListener: the re-initialization below passes
 * this, so its failures come back to onInitializationFailure. The class is abstract and leaves
 * onInitializationSuccess to its subclasses.
 */
package com.syterio.in.android.oring.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.syterio.in.android.oring.utils.Constants;

/**
 * Base of the screens that show a YouTube player. A failed player initialization shows the
 * player's own recovery dialog when the user can fix the cause, and a toast naming the error
 * otherwise. When the recovery dialog's activity returns, the player is initialized again through
 * {@link #getYouTubePlayerProvider()}.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
		implements YouTubePlayer.OnInitializedListener {

	/**
	 * The request code the error dialog starts its fix-up activity with; onActivityResult uses it
	 * to pick out that return.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			Toast.makeText(this, "YouTube player error: " + errorReason,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// This runs whatever resultCode came back. If the player still fails,
			// onInitializationFailure runs again.
			getYouTubePlayerProvider().initialize(Constants.DEVELOPER_KEY, this);
		}
	}

	/** The view or fragment whose player is initialized again after a recovery. */
	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

}
