/*
 * Lets the user pick metric or inch units, stored as 0 or 1 under DIMENSION_UNIT in
 * Oring_Prefrences, and shows a disclaimer page for the device language. The unit found on entry
 * is kept in dimensionUnit, and radio clicks write the new unit straight away. onPause compares
 * the stored unit with that entry value to set DIMENSION_STATE, the flag that
 * Housing.onBackPressed acts on.
 */
package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.InnerTabFragment;
import com.syterio.in.android.oring.utils.OuterTabFragment;

import java.util.Locale;

public class HousingSettings extends Activity {
	/**
	 * Unit stored when the screen was created; onPause and onBackPressed compare against it.
	 */
	private int dimensionUnit;
	private SharedPreferences sharedPrefrences;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		TextView headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(getResources().getString(R.string.settings_tittle_name));
		// Constants.actionBarState was set by the last screen that chose its header, such as
		// Housing or Contact.
		if(!Constants.actionBarState){
			headerText.setTextSize(FontStyle.header);
		}
		TextView headerButtonText = (TextView) findViewById(R.id.headerbutton_text);
		headerButtonText.setBackgroundResource(R.drawable.ic_action_done_button);
		headerButtonText.setVisibility(View.VISIBLE);
		headerButtonText.setText(getResources().getString(R.string.done));
		// Disclaimer information from webview
		WebView webview = (WebView) findViewById(R.id.web_settings_disclaimer);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		Locale locale = Locale.getDefault();
		// Only German, English and Chinese have pages; any other language leaves the web view
		// empty.
		if (locale.getLanguage().equalsIgnoreCase("de")) {
			webview.loadUrl("file:///android_asset/disclaimer-de.html");
		} else if (locale.getLanguage().equalsIgnoreCase("en")) {
			webview.loadUrl("file:///android_asset/disclaimer-en.html");
		} else if (locale.getLanguage().equalsIgnoreCase("zh")) {
			webview.loadUrl("file:///android_asset/disclaimer-zh.html");
		}
		sharedPrefrences = getSharedPreferences("Oring_Prefrences",Context.MODE_PRIVATE);
		RadioButton radioMetric = (RadioButton) findViewById(R.id.settings_radio1);
		RadioButton radioInch = (RadioButton) findViewById(R.id.settings_radio2);
		dimensionUnit = sharedPrefrences.getInt("DIMENSION_UNIT", 0);
		if (dimensionUnit == 0) {
			radioMetric.setChecked(true);
		} else {
			radioInch.setChecked(true);
		}

		// button listener when done button clicked and switch to main view
		headerButtonText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done opens a new Housing and finishes this screen; a changed unit stays stored,
				// and onPause then sets DIMENSION_STATE.
				Intent intent = new Intent(getApplication(), Housing.class);
				startActivity(intent);
				finish();
			}

		});

	}

	/**
	 * Method to show the radio button  group of metric system conversion factor
	 * @param view
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		// Check which radio button was clicked
		sharedPrefrences = getSharedPreferences("Oring_Prefrences",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		// settings_radio1 maps to 0 and any other id to 1; a click that leaves the button
		// unchecked writes nothing.
		if (view.getId() == R.id.settings_radio1) {
			if (checked) {
				prefrenceEditor.putInt("DIMENSION_UNIT", 0);
				prefrenceEditor.commit(); // metric dimension unit selected
			}
		} else {
			if (checked) {
				prefrenceEditor.putInt("DIMENSION_UNIT", 1);
				prefrenceEditor.commit(); // imperial dimension unit selected
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPrefrences.edit();
		// Back with a changed unit flips the stored value. Example: entry 0, inch picked so 1 is
		// stored; 1 differs from 0 and is not 0, so 0 is written back. The onPause that follows
		// then finds no change and sets DIMENSION_STATE to false.
		if (dimensionUnit != sharedPrefrences.getInt(
				"DIMENSION_UNIT", 0)) {
			if (sharedPrefrences.getInt("DIMENSION_UNIT", 0) == 0) {
				edit.putInt("DIMENSION_UNIT", 1);
				edit.commit();
				OuterTabFragment outerFragment = new OuterTabFragment();
				outerFragment.setDimensionUnit(1);
				InnerTabFragment innerFragment = new InnerTabFragment();
				innerFragment.setDimensionUnit(1);
			} else {
				edit.putInt("DIMENSION_UNIT", 0);
				edit.commit();
				OuterTabFragment outerFragment = new OuterTabFragment();
				outerFragment.setDimensionUnit(0);
				InnerTabFragment innerFragment = new InnerTabFragment();
				innerFragment.setDimensionUnit(0);
			}

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the sharedPrefrences field set in onCreate, so onCreate must have run first; both
		// branches commit at once.
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		if (dimensionUnit != sharedPrefrences.getInt(
				"DIMENSION_UNIT", 0)) {
			prefrenceEditor.putBoolean("DIMENSION_STATE", true);
			prefrenceEditor.commit();
		} else {
			prefrenceEditor.putBoolean("DIMENSION_STATE", false);
			prefrenceEditor.commit();
		}
	}

}
