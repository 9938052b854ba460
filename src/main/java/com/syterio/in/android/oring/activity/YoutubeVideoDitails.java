/*
 * Plays one YouTube video and shows its description text, both taken from the VIDEO_ID and
 * VIDEO_DESC extras. onCreate fills the header and description and starts player initialization
 * with this activity as the callback. onInitializationSuccess keeps the player, cues the video if
 * no state was restored, and sets fullscreen control flags so that fullscreen switches come back
 * through onFullscreen. doLayout runs from onCreate, onFullscreen and onConfigurationChanged, and
 * arranges the player and the other views by the fullscreen flag and the screen orientation.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;

public class YoutubeVideoDitails extends YouTubeFailureRecoveryActivity
implements YouTubePlayer.OnFullscreenListener{

	private ScrollView otherViews;
	private View headerView;
	private LinearLayout baseLayout;
	private String videoId;
	
	TextView doneText;


	/*YouTube player developer key*/
	private static final String DEVELOPER_KEY = 
			"YOUR_YOUTUBE_DEVELOPER_KEY";

	/**
	 * Sensor portrait (API 9 and later) still allows upside-down portrait; older versions fall
	 * back to fixed portrait.
	 */
	@SuppressLint("InlinedApi")
	private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9
			? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

	private YouTubePlayerView playerView;

	private com.google.android.youtube.player.YouTubePlayer player;
	/**
	 * Set only by onFullscreen and read by doLayout; it starts false, so the first layout is never
	 * fullscreen.
	 */
	private boolean fullscreen;
	private TextView headerButtun ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_details);
		headerView = findViewById(R.id.header);
		headerButtun = (TextView) findViewById(R.id.headerbutton_text);
		TextView headerText = (TextView) findViewById(R.id.headerText);
		otherViews = (ScrollView) findViewById(R.id.other_views);
		TextView desc = (TextView) findViewById(R.id.video_details_text);
		playerView = (YouTubePlayerView)findViewById(R.id.player);
		baseLayout = (LinearLayout)findViewById(R.id.layout);

		/*Getting intent values*/

		Intent intent = getIntent();
		videoId = intent.getStringExtra("VIDEO_ID");

		/*Setting header title*/
		headerText.setText(getResources().getString(R.string.video_details));
		// The header font size is applied only when Videos recorded that it used the in-layout
		// header instead of the action bar.
		if(!Constants.actionBarState){
			headerText.setTextSize(FontStyle.header);
		}

		String descr = intent.getStringExtra("VIDEO_DESC");

		/*Setting video description*/

		desc.setText(descr);
		/*Done Button*/
		headerButtun.setBackgroundResource(R.drawable.ic_action_done_button);
		headerButtun.setText(R.string.done);
		headerButtun.setVisibility(View.VISIBLE);

		/*Youtube Player initializetion*/

		playerView.initialize(DEVELOPER_KEY, this);
		// Runs before the player is ready, laying out the non-fullscreen view for the current
		// orientation.
		doLayout();


		headerButtun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Done starts a new Videos screen and finishes this one instead of returning to
				// the existing list.
				Intent intent = new Intent(getApplication(), Videos.class);
				startActivity(intent);
				finish();

			}
		});

	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		fullscreen = isFullscreen;
		doLayout();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		doLayout();
	}

	/*Successfully instantiated the given player*/

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		this.player = player;

		// With the custom-layout flag the player leaves resizing to this activity, which reacts in
		// onFullscreen through doLayout.
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		player.setOnFullscreenListener(this);

		// A restored player already holds its video and position, so cueing again would reset it;
		// cueVideo loads without starting playback.
		if (!wasRestored) {
			player.cueVideo(videoId);
		}
		// The flags are read after the custom-layout flag is added, so the OR below keeps both
		// flags set.
		int controlFlags = player.getFullscreenControlFlags();
		setRequestedOrientation(PORTRAIT_ORIENTATION);
		controlFlags |= YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE;

		player.setFullscreenControlFlags(controlFlags);

	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Lets the base class reach the player view it initializes.
		return playerView;
	}

	/*Lays out the player for fullscreen, landscape or portrait*/

	private void doLayout() {
		// The cast requires the player view's parent to be a LinearLayout.
		LinearLayout.LayoutParams playerParams =
				(LinearLayout.LayoutParams) playerView.getLayoutParams();
		if (fullscreen) {
			
			/* When in fullscreen, the visibility of all other views than the player should be set to
				GONE and the player should be laid out across the whole screen.
			 */
			playerParams.width = LayoutParams.MATCH_PARENT;
			playerParams.height = LayoutParams.MATCH_PARENT;
			otherViews.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
			// Fullscreen removes the wrapper's padding so the player reaches the screen edges; the
			// portrait branch restores 10 pixels on each side.
			LinearLayout lin = (LinearLayout) findViewById(R.id.player_vew_ly);
			lin.setPadding(0, 0, 0, 0);
			android.widget.LinearLayout.LayoutParams linparams = (android.widget.LinearLayout.LayoutParams) lin.getLayoutParams();
			linparams.height=LayoutParams.MATCH_PARENT;
		} else {
			otherViews.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams otherViewsParams = otherViews.getLayoutParams();
			if (getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape places the views side by side: a width of 0 with weight 1 lets the
				// player take its share of the horizontal space.
				otherViewsParams.width = 0;
				playerParams.width = 0;
				playerParams.height = LayoutParams.WRAP_CONTENT;
				otherViewsParams.height = LayoutParams.MATCH_PARENT;
				playerParams.weight = 1;
				baseLayout.setOrientation(LinearLayout.HORIZONTAL);

			} else {

				otherViewsParams.width = LayoutParams.MATCH_PARENT;
				playerParams.width = LayoutParams.MATCH_PARENT;
				playerParams.height = LayoutParams.WRAP_CONTENT;
				// Portrait stacks the views vertically and resets the player weight to 0, so it
				// takes its natural height.
				playerParams.weight = 0;
				otherViewsParams.height = 0;
				baseLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout lin = (LinearLayout) findViewById(R.id.player_vew_ly);
				lin.setPadding(10, 10, 10, 10);
				android.widget.LinearLayout.LayoutParams linparams = (android.widget.LinearLayout.LayoutParams) lin.getLayoutParams();
				linparams.height=LayoutParams.WRAP_CONTENT;


			}
		}
	}


}
