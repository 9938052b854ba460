/*
 * Shows the dimensions, tolerances, part number and size code of a chosen O-ring using two linked
 * wheels. The first wheel lists cross sections (d2) for the standard stored in preferences, and
 * the second lists the inside diameters (d1) offered for the selected cross section. onCreate
 * reads the unit and the standard from the "Oring_Prefrences" store, fills d2 and d1 from
 * OringProvider cursors as strings that carry a unit suffix, and shows the first match. When the
 * first wheel stops, d1 is queried again and the second wheel is rebuilt and reset. When either
 * wheel stops, both selections are parsed back to floats, stored in the current fields and looked
 * up through loadResults.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.contentprovider.OringProvider;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;
import com.syterio.in.android.oring.widgets.OnWheelChangedListener;
import com.syterio.in.android.oring.widgets.OnWheelScrollListener;
import com.syterio.in.android.oring.widgets.WheelView;
import com.syterio.in.android.oring.widgets.adapters.AbstractWheelTextAdapter;
import com.syterio.in.android.oring.widgets.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class ORSearch extends BaseActivity {

	/**
	 * Wheel items are held as text with the unit suffix appended, and removemesurementUnits turns
	 * an entry back into the float that the provider queries take. Both d1 and d2 are indexed
	 * directly by wheel position.
	 */
	private List<String> d1; // Inside Diameter
	private List<String> d1ForInch;
	private List<String> d2ForInch;
	private List<String> d2;// Cross section
	/**
	 * Holds the last selection handed to loadResults, set from parsed wheel entries just before
	 * each lookup.
	 */
	private float currentCrossSectionValue;
	private float currentInsideDiameterValue;
	private int standerdType;
	private TextView textViewDimensionD2;
	private TextView textViewDimensionD1;
	private TextView textViewPartNo;
	private TextView textViewSizeCode;
	private TextView textViewSizeCodeName;
	private TextView textViewStanderdsNames;
	private TextView textViewToleranceD1;
	private TextView textViewToleranceD2;
	private ImageButton settings;
	private OringProvider oringProvider;
	private int dimensionsUnit; // 0 represent METRIC 1 represent IMPERIAL
	private String mesurementunits;
	private boolean scrollingFirstWheel = false;
	private boolean scrollingSecondWheel = false;
	private View headerView;

	/**
	 * The order of steps matters. findViews must run before headerView and the text views are
	 * used. initialiseViews must run before the cursor loops because it sets mesurementunits,
	 * which every entry gets as a suffix. Both queries must return rows, because d2.get(0) and
	 * d1.get(0) are read without a check.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		ActionBar actionBar = null;
		// Below API 11 there is no action bar, so the title bar is removed and actionBar stays
		// null when it is passed to Utils.isActionBarRequired.
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			actionBar = getActionBar();
		} // if else end
		// A width from 500 to 560 inclusive, for example 540, picks the or_search_540 layout. Any
		// other width uses or_search.
		if (FontStyle.deviceWidth >= 500 && FontStyle.deviceWidth <= 560) {
			setContentView(R.layout.or_search_540);
			Log.i("", "layout 540");
		} else {
			setContentView(R.layout.or_search);
		} // if else end
		findViews(); 
		// Either the action bar gets a custom header and the in-layout header is hidden, or the
		// in-layout header is shown. Constants.actionBarState records which one was used, and
		// ORSearchSettings reads it to decide whether to resize its own header text.
		if (Utils.isActionBarRequired(getApplicationContext(), actionBar)) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.or_search_header_name));
			actionBar.setIcon(getResources().getDrawable(
					R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);
			actionBar.setBackgroundDrawable(d);
			Constants.actionBarState = true;
		} else {
			headerView.setVisibility(View.VISIBLE);
			TextView header = (TextView) findViewById(R.id.headerText);
			header.setText(getResources().getString(
					R.string.or_search_header_name));
			header.setTextSize(FontStyle.header);
			Constants.actionBarState = false;
		} // if else ends
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		// When nothing is stored, the unit defaults to 0 (metric) and the standard to 4, which
		// initialiseViews labels as ISO 3601 class B.
		dimensionsUnit = sharedPrefrences
				.getInt("DIMENSION_UNIT", 0);
		standerdType = sharedPrefrences.getInt("STANDERD_TYPE",
				4);
		initialiseViews(dimensionsUnit);
		d2 = new ArrayList<String>();
		d1 = new ArrayList<String>();
		oringProvider = new OringProvider(this);
		Cursor cursord2CrossSection = oringProvider
				.getAlld2CrossSection(standerdType);
		startManagingCursor(cursord2CrossSection);
		// Each row becomes, for example, 1.78f + " mm" = "1.78 mm" in metric, or the float
		// followed by the double-prime sign in imperial.
		while (cursord2CrossSection.moveToNext()) {
			String d2Cross = cursord2CrossSection
					.getFloat(
							cursord2CrossSection
									.getColumnIndex("cross_section"))
					+ mesurementunits;
			d2.add(d2Cross);
		}// while end

		setCurrentCrossSection(removemesurementUnits(d2.get(0), // Save
																// the current
																// selected
																// Cross
																// section value
																// in
																// current
																// variable
				mesurementunits));

		Cursor cursord1 = oringProvider.getAlld1InsideDiameterBasedOnD2( // New
				// Cursor
				// object to
				// populate
				// second
				// wheel
				removemesurementUnits(d2.get(0), // Current selected value from
													// Cross section
				mesurementunits), standerdType);
		startManagingCursor(cursord1);

		// The second wheel's list starts with the diameters for the first cross section, so that
		// both wheels begin at position 0.
		while (cursord1.moveToNext()) {
			String d1Inside = cursord1
					.getFloat(
							cursord1
									.getColumnIndex("inside_diameter"))
					+ mesurementunits;
			d1.add(d1Inside);
		}
		setCurrentInsideDiameter(removemesurementUnits(d1.get(0), // Save
																	// the
																	// current
																	// selected
																	// inside
																	// diameter
																	// value in
																	// current
																	// variable
				mesurementunits));
		// Index 0 matches both wheels starting at their first item.
		loadResults(
				0,
				getCurrentCrossSection(), getCurrentInsideDiameter(),
				standerdType);
		WheelView orSearchWheelViewFirst = (WheelView) findViewById(R.id.OR_wheel_view1);
		orSearchWheelViewFirst.setVisibleItems(0);
		// The adapter reads d2 on every call, so the first wheel shows whatever the list holds
		// when it draws.
		orSearchWheelViewFirst.setViewAdapter(new CrossSectionAdapter(this));
		final WheelView orSearchWheelViewSecond = (WheelView) findViewById(R.id.OR_wheel_view12);
		orSearchWheelViewSecond.setVisibleItems(2);
		orSearchWheelViewSecond.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}// onChanged end
		});// wheelView Changing Listener End
		orSearchWheelViewSecond.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(final WheelView wheel) {
				scrollingSecondWheel = true;

			}// onScrollingStarted end

			// Both wheel positions index straight into d1 and d2, so those lists must stay in the
			// same order the wheels show them.
			public void onScrollingFinished(final WheelView wheel) {
				scrollingSecondWheel = false;
				float currentd1Value = removemesurementUnits(
						d1.get(orSearchWheelViewSecond.getCurrentItem()),
						mesurementunits);
				float currentd2Value = removemesurementUnits(
						d2.get(orSearchWheelViewFirst.getCurrentItem()),
						mesurementunits);
				setCurrentCrossSection(currentd2Value);
				setCurrentInsideDiameter(currentd1Value);
				loadResults(
						orSearchWheelViewSecond.getCurrentItem(),
						getCurrentCrossSection(),
						getCurrentInsideDiameter(), standerdType);

			}// onScrollingFinish end

		});// Wheel View Scrolling finsh end
		orSearchWheelViewSecond.setCurrentItem(0);
		// updateWheelViewSecond sets the wheel back to item 0 after installing the adapter.
		updateWheelViewSecond(orSearchWheelViewSecond, d1,
				orSearchWheelViewFirst.getCurrentItem()); // updating the values
															// of second wheel
															// view according
															// to first
															// selected value
		orSearchWheelViewFirst.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}// onChanged end
		});
		orSearchWheelViewFirst.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(final WheelView wheel) {
				scrollingFirstWheel = true;
			}// onScrollingStarted end

			// A new cross section changes which diameters exist, so d1 is cleared and refilled
			// from a fresh query before the second wheel is rebuilt. The second wheel's position
			// read afterwards is 0, because updateWheelViewSecond resets it.
			public void onScrollingFinished(final WheelView wheel) {
				scrollingFirstWheel = false;
				float currentd2Value = removemesurementUnits(
						d2.get(orSearchWheelViewFirst.getCurrentItem()),
						mesurementunits);
				Cursor cursor = oringProvider
						.getAlld1InsideDiameterBasedOnD2(currentd2Value,
								standerdType);
				startManagingCursor(cursor);
				d1.clear();
				// Refilled entries go through Utils.resultFormat rather than plain concatenation.
				// removemesurementUnits also turns a comma into a dot, so a decimal comma such as
				// "2,5 mm" still parses as 2.5.
				while (cursor.moveToNext())
					d1.add(Utils.resultFormat(
							cursor.getFloat(cursor
									.getColumnIndex("inside_diameter")),
							mesurementunits, dimensionsUnit));
				updateWheelViewSecond(orSearchWheelViewSecond, d1,
						orSearchWheelViewFirst.getCurrentItem()); // updating the
																	// values
																	// of second
																	// wheel
																	// view
																	// according
																	// to first
																	// selected
																	// value
				float currentd1Value = removemesurementUnits(
						d1.get(orSearchWheelViewSecond.getCurrentItem()),
						mesurementunits);
				setCurrentCrossSection(currentd2Value);
				setCurrentInsideDiameter(currentd1Value);
				loadResults(
						orSearchWheelViewSecond.getCurrentItem(),
						getCurrentCrossSection(),
						getCurrentInsideDiameter(), standerdType);
			}// onScrollingFinish end
		});// Wheel View Scrolling finsh end
		orSearchWheelViewFirst.setCurrentItem(0);
		// The settings screen opens on top of this one. The shown ORSearch keeps the standard it
		// read in onCreate.
		settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplication(), ORSearchSettings.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// DIMENSION_STATE is set by ORSearchSettings.onPause when the unit was changed there. The
		// unit is then toggled back (0 becomes 1, and any other value becomes 0) and the flag
		// cleared, so the unit is restored once.
		super.onBackPressed();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefrenceEditor = sharedPrefrences.edit();
		if (sharedPrefrences.getBoolean("DIMENSION_STATE", false)) {
			prefrenceEditor.putBoolean("DIMENSION_STATE", false);
			if (sharedPrefrences.getInt(
					"DIMENSION_UNIT", 0) == 0) {
				prefrenceEditor.putInt(
						"DIMENSION_UNIT", 1);
				prefrenceEditor.commit();
				dimensionsUnit = 1;
			} else {
				prefrenceEditor.putInt(
						"DIMENSION_UNIT", 0);
				prefrenceEditor.commit();
				dimensionsUnit = 0;
			}
		}

	}// onBackPress end

	/**
	 * @param value
	 *            value with measurement unit
	 * @param units
	 *            measurement unit to strip
	 */
	private float removemesurementUnits(String value, String units) {
		// Strips the suffix, trims, and turns a decimal comma into a dot before parsing. For
		// example, "2.5 mm" with units " mm" gives 2.5f, and "2,5 mm" gives 2.5f too. Leftover
		// text that is not a number makes Float.parseFloat throw NumberFormatException.
		return Float.parseFloat(value.replace(units, "").trim().replace(",", "."));

	}

	/**
	 * @param dimensionUnit
	 *            dimension unit
	 */
	private void initialiseViews(int dimensionUnit) {
		// Standard ids 0 to 4 follow the row order of ORSearchSettings.getModel: 0 is JIS series
		// P, 1 is JIS series G, 2 is SMS dynamic, 3 is SMS static and 4 is ISO class B. The two
		// SMS ids clear the size-code label because loadResults shows no code for them. An id
		// outside 0 to 4 leaves both labels as they are.
		this.dimensionsUnit = dimensionUnit;
		// decide which standerd now
		if (standerdType == 4) {
			textViewStanderdsNames.setText(getResources().getString(
					R.string.iso_3601_class_b));
			textViewSizeCodeName.setText(getResources().getString(
					R.string.iso_size_code));
		} else if (standerdType == 3) {
			textViewStanderdsNames.setText(getResources().getString(
					R.string.sms_1586_tab2_static));
			textViewSizeCodeName.setText("");
		} else if (standerdType == 2) {
			textViewStanderdsNames.setText(getResources().getString(
					R.string.sms_1586_tab2_dynamic));
			textViewSizeCodeName.setText("");
		} else if (standerdType == 1) {
			textViewStanderdsNames.setText(getResources().getString(
					R.string.jis_b_2401_series_g));
			textViewSizeCodeName.setText(getResources().getString(
					R.string.jis_ident_no));
		} else if (standerdType == 0) {
			textViewStanderdsNames.setText(getResources().getString(
					R.string.jis_b_2401_series_p));
			textViewSizeCodeName.setText(getResources().getString(
					R.string.jis_ident_no));
		} // if end
		// to decide which units of mesurment (i.e. mm for Metric,
		// inch for Imperial) to be diplay on wheel
		if (dimensionsUnit == 0) { // Metric
			// The suffix set here is the same string that removemesurementUnits strips, so it must
			// match whatever was appended when the lists were filled.
			mesurementunits = " mm";
		} else { // Imperial
			d2ForInch = new ArrayList<String>();
			d1ForInch = new ArrayList<String>();
			mesurementunits = "\u2033";
		}
	}// initialiseViews end

	/**
	 * Must run after setContentView, because every lookup searches the layout just set. An id not
	 * found there leaves its field null.
	 */
	private void findViews() {
		textViewDimensionD2 = (TextView) findViewById(R.id.textView_dimeson_d2);
		textViewDimensionD1 = (TextView) findViewById(R.id.textView_dimeson_d1);
		textViewPartNo = (TextView) findViewById(R.id.textView_part_no);
		textViewSizeCode = (TextView) findViewById(R.id.textView_standerd_size_code);
		textViewSizeCodeName = (TextView) findViewById(R.id.text_view_size_code_name);
		textViewStanderdsNames = (TextView) findViewById(R.id.textView_standerd);
		textViewToleranceD1 = (TextView) findViewById(R.id.textView_tollerance_d1);
		textViewToleranceD2 = (TextView) findViewById(R.id.textView_tollerance_d2);
		settings = (ImageButton) findViewById(R.id.or_search_settings);
		headerView = findViewById(R.id.cell1);
	}// findView end

	/**
	 * Updates the second wheel View.
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param insideDiameters
	 *            list which contains the data for updation
	 * @param index
	 *            the current index from first wheel view
	 */
	private void updateWheelViewSecond(WheelView wheel,
			List<String> insideDiameters, int index) {
		// Each d1 entry is parsed back to a float and reformatted by
		// Utils.convertValueInInchFromMilimeter for the current unit. The wheel text can therefore
		// differ from the list text, while positions still match one to one.
		String[] items = new String[insideDiameters.size()];
		ListIterator<String> ls = insideDiameters.listIterator();
		int i = 0;
		while (ls.hasNext()) {
			items[i] = Utils.convertValueInInchFromMilimeter(
					dimensionsUnit,
					removemesurementUnits(ls.next(),
							mesurementunits));
			++i;
		}// while end
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				items);
		adapter.setTextSize(FontStyle.wheelItemsize);
		wheel.setViewAdapter(adapter);
		// Every rebuild starts the wheel at its first diameter, and the first wheel's scroll
		// handler relies on this when it reads the second wheel's position.
		wheel.setCurrentItem(0);

	}// updateWheelViewSecond end

	/**
	 * @param index
	 *            the current item of wheel view
	 * @param croosSection
	 * @param insideDiameter
	 * @param standeredId
	 *            the standard type
	 */
	private void loadResults(int index, float croosSection,
			float insideDiameter, int standeredId) {
		// Only the first row of the result is shown. When the cursor is null or empty, the texts
		// keep their previous values, but the jump animation below still runs.
		Cursor cursor = oringProvider.getORSearchResult(
				standeredId, croosSection, insideDiameter);

		if (cursor != null) {
			startManagingCursor(cursor);
			if (cursor.moveToFirst()) {
				String d1 = Utils.convertValueInInchFromMilimeter(
						dimensionsUnit,
						cursor.getFloat(cursor
								.getColumnIndex("inside_diameter")));
				String d2 = Utils.convertValueInInchFromMilimeter(
						dimensionsUnit,
						cursor.getFloat(cursor
								.getColumnIndex("cross_section")));
				String d1Tollerance = Utils.convertValueInInchFromMilimeter(
						dimensionsUnit,
						cursor.getFloat(cursor
								.getColumnIndex("inside_diameter_tolerance")));
				String d2Tollerance = Utils.convertValueInInchFromMilimeter(
						dimensionsUnit,
						cursor.getFloat(cursor
								.getColumnIndex("cross_section_tolerance")));
				String partno = cursor.getString(cursor
						.getColumnIndex("TSS_Part_No"));
				textViewDimensionD1.setText(d1);
				textViewDimensionD2.setText(d2);
				textViewToleranceD1.setText(d1Tollerance);
				textViewToleranceD2.setText(d2Tollerance);
				textViewPartNo.setText(partno);
				// SMS 1586 standards have no size code
				if (standerdType != 2 && standerdType != 3) {
					String value;
					if (standerdType == 4) { // ISO codes are shown with three digits
						// For example, a stored code "7" becomes "007". The code must be a whole
						// number, or Integer.parseInt throws.
						value = String.format(Locale.US, "%03d",
								Integer.parseInt(cursor.getString(cursor
										.getColumnIndex("code"))));
					} else {
						value = cursor.getString(cursor.getColumnIndex("code"));
					}
					textViewSizeCode.setText(value);
				}

			} // if end
		} // if end

		// A separate Animation instance is loaded for each view, so each view runs its own copy.
		Animation hyperspaceJumpAnimationD1 = AnimationUtils.loadAnimation(
				this, R.anim.hyperspace_jump);
		Animation hyperspaceJumpAnimationD2 = AnimationUtils.loadAnimation(
				this, R.anim.hyperspace_jump);
		textViewDimensionD1.startAnimation(hyperspaceJumpAnimationD1);
		textViewDimensionD2.startAnimation(hyperspaceJumpAnimationD2);

	}// loadResult end

	/**
	 * Adapter for Cross Section wheel.
	 */
	private class CrossSectionAdapter extends AbstractWheelTextAdapter {

		// Constructors
		protected CrossSectionAdapter(Context context) {
			// Items use the cross_section_wheel_item layout, with the text placed in its d1_value
			// view.
			super(context, R.layout.cross_section_wheel_item,
					0);

			setItemTextResource(R.id.d1_value);
		}

		@Override
		public int getItemsCount() {
			return d2.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Strips the suffix and reformats through Utils.convertValueInInchFromMilimeter, the
			// same way updateWheelViewSecond does for the second wheel.
			return Utils.convertValueInInchFromMilimeter(
					dimensionsUnit,
					removemesurementUnits(d2.get(index),
							mesurementunits));

		}

	}// Class CrossSectionAdapter end

	private float getCurrentCrossSection() {
		return currentCrossSectionValue;
	}

	private float getCurrentInsideDiameter() {
		return currentInsideDiameterValue;
	}

	private void setCurrentCrossSection(float currentCrossSectionValue) {
		this.currentCrossSectionValue = currentCrossSectionValue;
	}

	private void setCurrentInsideDiameter(float currentInsideDiameterValue) {
		this.currentInsideDiameterValue = currentInsideDiameterValue;
	}
}
