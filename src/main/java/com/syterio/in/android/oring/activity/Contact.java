/*
 * Shows the contact screen with three buttons: one opens the homepage in a browser, one opens the
 * SendEmail screen and one opens Videos. It chooses between the platform action bar and an
 * in-layout header, as Housing does. It records that choice in Constants.actionBarState, which
 * screens such as HousingSettings read to decide whether to apply FontStyle.header to their own
 * header.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;

import java.util.List;

/**
 * Activity class to show the contact options: homepage link, e-mail and videos.
 */
public class Contact extends BaseActivity {

	private static final String WEB_HOMEPAGE_ADRESS = "http://www.oring-maker.example";
	private static final String[] EMAIL_ADRESS = {"apps@oring-maker.example"};
	private Button emailView;
	private Button videoButton;
	private Button homeView;
	private View headerView;
	TextView tvContactHeader;
	/** {@inheritDoc} */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = null;
		// Below API 11 there is no action bar, so the title bar is dropped and actionBar stays
		// null; requestWindowFeature has to come before setContentView.
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			actionBar = getActionBar();
		}
		setContentView(R.layout.contact);
		headerView = (View) findViewById(R.id.header);
		boolean isActionBarRequired = Utils.isActionBarRequired(
				getApplicationContext(), actionBar);
		// This branch uses actionBar without a null check, so it must only be taken when
		// getActionBar returned a bar; the layout's own header is hidden so the title does not
		// show twice.
		if (isActionBarRequired) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.contact));
			actionBar.setIcon(getResources().getDrawable(
					R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);

			actionBar.setBackgroundDrawable(d);
			Constants.actionBarState = true;
		} else {
			headerView.setVisibility(View.VISIBLE);
			tvContactHeader = (TextView) findViewById(R.id.headerText);
			tvContactHeader.setText(R.string.contact);
			tvContactHeader.setTextSize(FontStyle.header);
			Constants.actionBarState = false;
		}

		homeView = (Button) findViewById(R.id.homelink);
		homeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isIntentSafe = false;
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData( Uri.parse(WEB_HOMEPAGE_ADRESS));
				//gets the package manager to verify that the intent will resolve to an app
				PackageManager packageManager = getPackageManager();
				//check for implicit intent.
				List<ResolveInfo> activities = packageManager.queryIntentActivities(myIntent, 0);
				// An empty list means no installed app handles the view intent; the click then
				// does nothing instead of letting startActivity throw ActivityNotFoundException.
				isIntentSafe = activities.size() > 0;
				if (isIntentSafe) {
					startActivity(myIntent);
				}

			}
		});
		emailView = (Button) findViewById(R.id.email);
		emailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Contact.this, SendEmail.class);
				// Unlike the video button, Contact stays open below SendEmail.
				startActivity(intent);
			}
		});
		videoButton = (Button) findViewById(R.id.video_button);
		videoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), Videos.class);
				startActivity(intent);
				// Contact is finished, so back from Videos does not return here.
				finish();
			}
		});
	}

}
