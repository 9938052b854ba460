/*
 * Lets the user pick metric or imperial units, and shows the list of standards and a disclaimer in
 * the device language. Clicking a radio button writes DIMENSION_UNIT to the shared
 * "Oring_Prefrences" store at once, while dimensionUnit keeps the value held on entry. Back flips
 * the stored unit (0 becomes 1, anything else becomes 0) when it differs from that snapshot.
 * onPause records in DIMENSION_STATE whether it differs, which ORSearch.onBackPressed reads. Done
 * opens a new ORSearch and closes this screen.
 */
package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.adapter.ORSettingArrayAdapter;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.ListViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ORSearchSettings extends Activity {

	private ArrayAdapter<ListViewHolder> adapter;
	WebView webview;
	Locale locale;
	private SharedPreferences sharedPrefrences;
	private int dimensionUnit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.or_search_settings);
		// header text
		TextView headertext = (TextView) findViewById(R.id.headerText);
		headertext.setText(getResources().getString(
				R.string.settings_tittle_name));
		// The header text size is set only when ORSearch last chose the in-layout header, as
		// recorded in Constants.actionBarState.
		if (!Constants.actionBarState) {
			headertext.setTextSize(FontStyle.header);
		}
		// headerButton 2 with done as text in it
		TextView headerButtonText = (TextView) findViewById(R.id.headerbutton_text);
		headerButtonText
				.setBackgroundResource(R.drawable.ic_action_done_button);
		headerButtonText.setVisibility(View.VISIBLE);
		headerButtonText.setText(getResources().getString(R.string.done));

		ListView listView = (ListView) findViewById(R.id.list_view_standerd_id);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new ORSettingArrayAdapter(this, getModel(), -1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		webview = (WebView) findViewById(R.id.web_settings_disclaimer);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		locale = Locale.getDefault();
		// Only German, English and Chinese have a disclaimer page. For any other language the
		// WebView loads nothing.
		if (locale.getLanguage().equals("de"))
			webview.loadUrl("file:///android_asset/disclaimer-de.html");
		else if (locale.getLanguage().equals("en"))
			webview.loadUrl("file:///android_asset/disclaimer-en.html");
		else if (locale.getLanguage().equals("zh"))
			webview.loadUrl("file:///android_asset/disclaimer-zh.html");

		sharedPrefrences = getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
		RadioButton radioMetric = (RadioButton) findViewById(R.id.settings_radio1);
		RadioButton radioInch = (RadioButton) findViewById(R.id.settings_radio2);
		// Snapshot of the unit on entry, kept over a rotation. onBackPressed and onPause compare
		// against it to detect a change.
		dimensionUnit = savedInstanceState == null ? sharedPrefrences.getInt(
				"DIMENSION_UNIT", 0) : savedInstanceState.getInt("DIMENSION_UNIT");
		// The radio buttons follow the stored unit, not the snapshot, so after a rotation they
		// show the latest choice.
		if (sharedPrefrences.getInt(
				"DIMENSION_UNIT", 0) == 0) {
			radioMetric.setChecked(true);
		} else {
			radioInch.setChecked(true);
		}
		
		headerButtonText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // The new ORSearch reads DIMENSION_UNIT in its onCreate, so a changed unit shows
			    // there. This screen's onPause then sets DIMENSION_STATE when the stored unit
			    // differs from the snapshot.
			    startActivity(new Intent(getApplication() , ORSearch.class));
				ORSearchSettings.this.finish();
			}
		});

	}// onCreate end
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the entry snapshot rather than the current choice, so a rotation does not make a
		// changed unit look unchanged.
		outState.putInt("DIMENSION_UNIT", dimensionUnit);
	}
	

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
		}
	}; // onItemClickListener

	/**
	 * Creates the list model of the standards.
	 * 
	 * @return list of standards
	 */
	private List<ListViewHolder> getModel() {
		// Row order matches the standard ids ORSearch uses: P is 0, G is 1, SMS dynamic is 2, SMS
		// static is 3 and ISO is 4.
		List<ListViewHolder> list = new ArrayList<ListViewHolder>();
		list.add(get(getResources().getString(R.string.jis_b_2401_series_p)));
		list.add(get(getResources().getString(R.string.jis_b_2401_series_g)));
		list.add(get(getResources().getString(R.string.sms_1586_tab2_dynamic)));
		list.add(get(getResources().getString(R.string.sms_1586_tab2_static)));
		list.add(get(getResources().getString(R.string.iso_3601_class_b)));
		return list;
	}// getModel end

	private ListViewHolder get(String s) {
		return new ListViewHolder(s);
	} // get end

	/**
	 * settings_radio1 stores 0 (metric) and any other view stores 1 (imperial), in each case only
	 * when the button ends up checked. Each commit writes the value at once.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		// Editor
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		// Check which radio button was clicked
		if (view.getId() == R.id.settings_radio1) {
			if (checked) {
				prefrenceEditor.putInt(
						"DIMENSION_UNIT", 0);
				prefrenceEditor.commit();
			}
		} else if (checked) {
			prefrenceEditor.putInt(
					"DIMENSION_UNIT", 1);
			prefrenceEditor.commit();
		} // if else end

	}// onRadioButtonClick end

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		// Editor
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		// Since only 0 and 1 are stored, flipping a value that differs restores the snapshot. For
		// example, if the screen was entered at 0 and the user chose 1, back writes 0.
		if (dimensionUnit != sharedPrefrences
				.getInt("DIMENSION_UNIT", 0)) {
			if (sharedPrefrences.getInt(
					"DIMENSION_UNIT", 0) == 0) {
				prefrenceEditor.putInt(
						"DIMENSION_UNIT", 1);
				prefrenceEditor.commit();
			} else {
				prefrenceEditor.putInt(
						"DIMENSION_UNIT", 0);
				prefrenceEditor.commit();
			}
		}

	}// onBackPree end

	@Override
	protected void onPause() {
		super.onPause();
		// Editor
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		// Runs on every pause, so DIMENSION_STATE compares the stored unit with the snapshot at
		// that moment. For example, entry 0 and stored 1 gives true.
		if (dimensionUnit != sharedPrefrences
				.getInt("DIMENSION_UNIT", 0)) {
			// If dimension unit is changed
			prefrenceEditor.putBoolean("DIMENSION_STATE",
					true);
			prefrenceEditor.commit();
		} else { // If dimension unit is not Changed
			prefrenceEditor.putBoolean("DIMENSION_STATE",
					false);
			prefrenceEditor.commit();
		}

	}// onPause end

}// Activity end
