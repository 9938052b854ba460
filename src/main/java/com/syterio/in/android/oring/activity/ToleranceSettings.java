/*
 * Lets the user choose millimetres or inches for the tolerance screen and shows a disclaimer page
 * for the device language. Each radio click writes the choice straight to "DIMENSION_UNIT" in
 * "Oring_Prefrences", while dimensionUnit keeps the unit the screen opened with. Done starts a
 * fresh Tolerance and finishes this screen, which keeps the new unit. Back restores the opening
 * unit. onPause records in DIMENSION_STATE whether the stored unit differs from the opening one,
 * which Tolerance.onBackPressed reads.
 */
package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;

import java.util.Locale;

public class ToleranceSettings extends Activity {

	/**
	 * Unit stored when this screen opened; onBackPressed and onPause compare the stored value
	 * against it.
	 */
	private int dimensionUnit;
	private SharedPreferences sharedPrefrences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		final TextView headertext = (TextView) findViewById(R.id.headerText);
		headertext
				.setText(getResources().getString(R.string.settings_tittle_name));

		// Constants.actionBarState is written by Tolerance.onCreate.
		if (!Constants.actionBarState) {
			headertext.setTextSize(FontStyle.header);
		}

		final TextView headerButtonText = (TextView) findViewById(R.id.headerbutton_text);
		headerButtonText.setVisibility(View.VISIBLE);
		headerButtonText.setBackgroundResource(R.drawable.ic_action_done_button);
		headerButtonText.setText(getResources().getString(R.string.done));

		TextView topText = (TextView) findViewById(R.id.settings_top_text);
		topText.setTextSize(12);
		topText.setText(getResources().getString(
				R.string.All_tolerances_according_to_ISO_3601_1_class_B));

		WebView webview = (WebView) findViewById(R.id.web_settings_disclaimer);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		Locale locale = Locale.getDefault();
		// Only de, en and zh load a disclaimer page; for any other language the WebView stays
		// empty.
		if (locale.getLanguage().equalsIgnoreCase("de")) {
			webview.loadUrl("file:///android_asset/disclaimer-de.html");
		} else if (locale.getLanguage().equalsIgnoreCase("en")) {
			webview.loadUrl("file:///android_asset/disclaimer-en.html");
		} else if (locale.getLanguage().equalsIgnoreCase("zh")) {
			webview.loadUrl("file:///android_asset/disclaimer-zh.html");
		}

		sharedPrefrences = getSharedPreferences("Oring_Prefrences",
				Context.MODE_PRIVATE);

		RadioButton radioMetric = (RadioButton) findViewById(R.id.settings_radio1);
		RadioButton radioInch = (RadioButton) findViewById(R.id.settings_radio2);
		dimensionUnit = sharedPrefrences.getInt("DIMENSION_UNIT", 0);
		if (dimensionUnit == 0) {
			radioMetric.setChecked(true);

		} else {
			radioInch.setChecked(true);
		}

		// The new Tolerance reads the unit just stored. Because this screen finishes, onPause sets
		// DIMENSION_STATE when the unit changed.
		headerButtonText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplication(), Tolerance.class));
				finish();
			}
		});

	}

	/**
	 * Only a checked button writes: settings_radio1 stores 0, and any other button stores 1.
	 */
	public void onRadioButtonClicked(View view) {

		boolean checked = ((RadioButton) view).isChecked();
		sharedPrefrences = getSharedPreferences("Oring_Prefrences",
				Context.MODE_PRIVATE);
		final Editor prefrenceEditor = sharedPrefrences.edit();

		if (view.getId() == R.id.settings_radio1) {
			if (checked) {
				prefrenceEditor.putInt("DIMENSION_UNIT", 0);
				prefrenceEditor.commit();
			}
		} else if (checked) {
			prefrenceEditor.putInt("DIMENSION_UNIT", 1);
			prefrenceEditor.commit();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		final SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		final Editor prefrenceEditor = sharedPrefrences.edit();

		// With only two units, flipping a changed value restores dimensionUnit, so back discards
		// the choice. This runs before onPause, which then finds the values equal and clears
		// DIMENSION_STATE.
		if (dimensionUnit != sharedPrefrences.getInt("DIMENSION_UNIT",
				0)) {

			if (sharedPrefrences.getInt("DIMENSION_UNIT", 0) == 0) {
				prefrenceEditor.putInt("DIMENSION_UNIT", 1);
				prefrenceEditor.commit();
			} else {
				prefrenceEditor.putInt("DIMENSION_UNIT", 0);
				prefrenceEditor.commit();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		final Editor prefrenceEditor = sharedPrefrences.edit();
		// True only when the stored unit differs from the opening one, which happens after Done
		// with a changed unit.
		if (dimensionUnit != sharedPrefrences.getInt("DIMENSION_UNIT",
				0)) {
			prefrenceEditor.putBoolean("DIMENSION_STATE", true);
			prefrenceEditor.commit();
		} else {
			prefrenceEditor.putBoolean("DIMENSION_STATE", false);
			prefrenceEditor.commit();
		}
	}

}
