/*
 * Shows an O-ring tolerance screen where the user types an inside diameter and a cross-section,
 * and each edit looks up a tolerance through OringProvider.getToleranceValue (type 1 for inside
 * diameter, 2 for cross-section) and shows it beside the field. The unit, 0 for millimetres and
 * otherwise inches, is read from "DIMENSION_UNIT" in the "Oring_Prefrences" store when the screen
 * is created, and initialiseViews sets the suffix that later formatting appends. The inside
 * diameter falls back to a formula when the provider returns no cursor. The cross-section has no
 * fallback, so a zero result shows a valid-range hint instead. The settings button opens
 * ToleranceSettings, and onBackPressed uses the DIMENSION_STATE flag that ToleranceSettings
 * writes.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.contentprovider.OringProvider;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.Utils;

import java.util.Locale;

public class Tolerance extends BaseActivity {

	private ImageButton buttonTooleranceSetting;
	private EditText insideEdit, outsideEdit;
	private TextView innerUnit, outterUnit, insideTolMin, crossSectionHint,
			crossSectionToll, outsideTolMin, header, settings, outsideTol,
			insideTol;

	private OringProvider oringProvider;
	/**
	 * Unit suffix appended to every result and hint: " mm" for unit 0, otherwise the R.string.inch
	 * resource, set only by initialiseViews.
	 */
	private String mesurementunits;
	SharedPreferences sharedPrefrences;
	/**
	 * 0 selects millimetres; initialiseViews treats any other value as inches, while the
	 * inside-diameter watcher tests for 1.
	 */
	private int dimensionsUnit;
	private View headerView;

	/**
	 * Called after setContentView so that the lookups find the inflated views.
	 */
	private void findViews() {

		insideTolMin = (TextView) findViewById(R.id.inside_tol_min);
		insideEdit = (EditText) findViewById(R.id.tol_inside);
		outsideEdit = (EditText) findViewById(R.id.tol_outside);
		header = (TextView) findViewById(R.id.headerText);
		innerUnit = (TextView) findViewById(R.id.inner_unit);
		outterUnit = (TextView) findViewById(R.id.outter_unit);
		crossSectionHint = (TextView) findViewById(R.id.cross_section_hint);
		crossSectionToll = (TextView) findViewById(R.id.out_tol);
		outsideTolMin = (TextView) findViewById(R.id.out_tol_min);
		buttonTooleranceSetting = (ImageButton) findViewById(R.id.button_toolerance_setting);
		settings = (TextView) findViewById(R.id.setting);
		outsideTol = (TextView) findViewById(R.id.outside_tol);
		insideTol = (TextView) findViewById(R.id.inside_tol);
		headerView = (View) findViewById(R.id.cell1);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts with the keyboard hidden so the prefilled example values and results are visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Below API 11 there is no action bar, so the title bar is removed and actionBar stays
		// null; requestWindowFeature must run before setContentView.
		ActionBar actionBar = null;
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			actionBar = getActionBar();
		}
		setContentView(R.layout.tolerance);
		findViews();
		// Either the custom action bar or the in-layout header cell1 shows the title;
		// Constants.actionBarState records which one, and ToleranceSettings reads it to size its
		// own header.
		if (Utils.isActionBarRequired(getApplicationContext(), actionBar)) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.tolerance));
			actionBar.setIcon(getResources().getDrawable(
					R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);
			actionBar.setBackgroundDrawable(d);
			Constants.actionBarState = true;

		} else {
			headerView.setVisibility(View.VISIBLE);
			header.setText(getResources().getString(R.string.tolerance));
			header.setTextSize(FontStyle.header);
			Constants.actionBarState = false;

		}
		final ScrollView mscrollView = (ScrollView) findViewById(R.id.rootScroll);
		final TextView tol_note = (TextView) findViewById(R.id.tol_note_Textview);
		sharedPrefrences = getSharedPreferences("Oring_Prefrences",
				Context.MODE_PRIVATE);
		// The unit must be known, and initialiseViews must have set mesurementunits, before the
		// inch defaults below append that suffix.
		dimensionsUnit = sharedPrefrences.getInt("DIMENSION_UNIT", 0);
		initialiseViews(dimensionsUnit);

		Locale locale = Locale.getDefault();

		if (locale.getLanguage().equalsIgnoreCase("de")) {
			settings.setTextSize(12);
			outsideTol.setTextSize(12);
			insideTol.setTextSize(12);

		}

		// These example values are set before the text watchers are added, so they do not trigger
		// lookups and their results are fixed strings. Metric shows a range hint for the
		// cross-section, while inches show a cross-section tolerance and hide the hint.
		if (dimensionsUnit == 0) {
			insideEdit.setText("1.71");
			outsideEdit
					.setText("0.8");
			insideTolMin.setText(Utils.makeTolleranceResultFormat("0.12 mm"));
			crossSectionToll.setVisibility(View.GONE);
			outsideTolMin.setVisibility(View.GONE);
			crossSectionHint.setVisibility(View.VISIBLE);
			crossSectionHint.setText(getResources().getString(
					R.string.TOLERANCES_CROSS_SECTION_HINT,
					"0.8 mm",
					"8.4 mm"));

		} else {

			insideEdit.setText("0.068");
			outsideEdit.setText("0.0315");
			insideTolMin.setText(Utils.makeElipsizeResultFormat(".005 "+mesurementunits, 13, 16));
			insideTolMin.setEllipsize(TruncateAt.END);
			crossSectionToll.setVisibility(View.VISIBLE);
			outsideTolMin.setVisibility(View.VISIBLE);
			crossSectionHint.setVisibility(View.GONE);
			crossSectionToll.setText(Utils.makeTolleranceResultFormat(".003"+ mesurementunits) );

		}

		// Puts the caret after the prefilled text.
		insideEdit.setSelection(insideEdit.getText().toString().length());
		outsideEdit.setSelection(outsideEdit.getText().toString().length());
		// The provider must exist before any watcher runs a lookup; it is created before the
		// listeners are registered.
		oringProvider = new OringProvider(this);

		// Each touch clears the field, so afterTextChanged sees empty input and blanks the result.
		// Returning false lets the EditText still handle the touch for focus and caret.
		insideEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Scrolls so that the result row stays visible above the keyboard.
				mscrollView.scrollTo(0, insideTolMin.getBottom());

				insideEdit.setText("");
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(insideEdit, InputMethodManager.SHOW_FORCED);
				return false;
			}
		});

		insideEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A lone "." becomes "0." so the later parseFloat gets a leading digit, and a lone
				// "0" is cleared. Setting text here re-enters the watcher, but the nested call
				// sees "0." or "", which match neither branch.
				if (s.toString().equals(".")) {
					insideEdit.setText("0.");
					insideEdit.setSelection(insideEdit.getText().toString()
							.length());
				}
				if (s.toString().equals("0")) {
					insideEdit.setText("");
				}

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {

				String userInput = insideEdit.getText().toString().trim();

				// Empty input skips the lookup and shows an empty result. Otherwise the text is
				// parsed and looked up as type 1, the inside diameter.
				String result = userInput.length() >0 && userInput!=null && !userInput.equals("") ? getInsideDiameterValueFromDB(Float.parseFloat(userInput), dimensionsUnit,
						1) : "";

				if(result.equalsIgnoreCase("Infinity"+mesurementunits))
					insideTolMin.setTextSize(14f);
				// Inch results go through makeElipsizeResultFormat with 13 and 16, metric results
				// through makeTolleranceResultFormat. The field shrinks to 12 once the input
				// passes 7 characters, for example "12.34567" with 8.
				if (dimensionsUnit == 1) {

					if (userInput.length() > 7)
						insideEdit.setTextSize(12f);
					else if (userInput.length() <= 7)
						insideEdit.setTextSize(18f);
					insideTolMin.setText(Utils.makeElipsizeResultFormat(result,13,16));
				} else {
					if (userInput.length() > 7)
						insideEdit.setTextSize(12f);
					else if (userInput.length() <= 7)
						insideEdit.setTextSize(18f);
					insideTolMin.setText(Utils.makeTolleranceResultFormat(result));

				}
				 // Runs last, so it overrides the size set for the Infinity case. A result of 10
				 // or more characters drops to 10, or to 9 when FontStyle.deviceWidth is 240, and
				 // shorter results use 14.
				 if(result.length() >=10){
					 if(FontStyle.deviceWidth == 240){
						 insideTolMin.setTextSize(9f);
					 }else
						 insideTolMin.setTextSize(10f);
				 }else{
					 insideTolMin.setTextSize(14f);
				 }

			}
		});

		// Also clears its field; the empty input then takes the watcher's else branch, so the hint
		// shows again until a value is typed.
		outsideEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				mscrollView.scrollTo(0, tol_note.getBottom());
				outsideEdit.requestFocus();
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(outsideEdit, InputMethodManager.SHOW_FORCED);
				crossSectionHint.setVisibility(View.GONE);
				outsideEdit.setText("");

				return false;
			}
		});

		outsideEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().equals(".")) {
					outsideEdit.setText("0.");
					outsideEdit.setSelection(outsideEdit.getText().toString()
							.length());
				}
				if (s.toString().equals("0")) {
					outsideEdit.setText("");
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				String userInput = outsideEdit.getText().toString().trim();
				String result = "";
				if(userInput.length() >0 && userInput!=null && !userInput.equals(""))
				{
					// Type 2 selects cross-section rows. getCrossSectionValueFromDB returns 0 both
					// when no row is found and when the input parses to infinity, and both cases
					// show the valid range (0.8 mm to 8.4 mm, or .031 to .331 inches).
					float calculatedValue = getCrossSectionValueFromDB(
							Float.parseFloat(userInput), dimensionsUnit,
							2);
	
					if (calculatedValue == 0) {
						crossSectionHint.setVisibility(View.VISIBLE);
						crossSectionToll.setVisibility(View.GONE);
						outsideTolMin.setVisibility(View.GONE);
						if (dimensionsUnit == 0) {
							result = getResources().getString(
									R.string.TOLERANCES_CROSS_SECTION_HINT,
									"0.8 mm",
									"8.4 mm");
							crossSectionHint.setText(result);
	
						} else {
							result = getResources().getString(
									R.string.TOLERANCES_CROSS_SECTION_HINT,
									".031 " + mesurementunits,
									".331 " + mesurementunits);
							crossSectionHint.setText(result);
	
						}
					} else {
						result = Utils.makeTolleranceResultFormat(Utils.resultFormat(calculatedValue,
								mesurementunits, dimensionsUnit));
						crossSectionHint.setVisibility(View.GONE);
						crossSectionToll.setVisibility(View.VISIBLE);
						outsideTolMin.setVisibility(View.VISIBLE);
					}
	
				}else{
					crossSectionHint.setVisibility(View.VISIBLE);
					crossSectionToll.setVisibility(View.GONE);
					outsideTolMin.setVisibility(View.GONE);
				}
				// In the hint case result holds the hint text, which also goes into the hidden
				// crossSectionToll; empty input sets it to "".
				crossSectionToll.setText(result);

			}
		});

		// The settings screen opens on top of this activity, which stays in the back stack.
		buttonTooleranceSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplication(),
						ToleranceSettings.class));

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Hides the keyboard on leaving; any view's window token identifies the same window.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(outsideEdit.getWindowToken(), 0);

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		Editor edit = sharedPrefrences.edit();

		// ToleranceSettings.onPause sets DIMENSION_STATE when its unit differs from the one it
		// opened with. With only two units, flipping the stored value restores the unit of the
		// Tolerance screen that opened the settings and is still below in the back stack; the flag
		// is cleared so that this happens once.
		if (sharedPrefrences.getBoolean("DIMENSION_STATE", false)) {
			edit.putBoolean("DIMENSION_STATE", false);
			if (sharedPrefrences.getInt("DIMENSION_UNIT", 0) == 0) {
				edit.putInt("DIMENSION_UNIT", 1);
				edit.commit();
				dimensionsUnit = 1;

			} else {
				edit.putInt("DIMENSION_UNIT", 0);
				edit.commit();
				dimensionsUnit = 0;

			}
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(outsideEdit.getWindowToken(), 0);
	}

	/**
	 * Sets both the unit field and the suffix. The unit labels use a literal " in." while
	 * mesurementunits uses the string resource.
	 */
	private void initialiseViews(int dimensionUnit) {

		dimensionsUnit = dimensionUnit;
		if (dimensionsUnit == 0) {

			mesurementunits = " mm";
			innerUnit.setText(" mm");
			outterUnit.setText(" mm");
		}

		else {

			mesurementunits = getResources().getString(R.string.inch);
			innerUnit.setText(" in.");
			outterUnit.setText(" in.");
		}

	}

	/**
	 * Infinite input skips the provider and is formatted as infinity. Otherwise the first row's
	 * tol_dif column is used when a cursor comes back, and startManagingCursor ties the cursor's
	 * life to this activity. With no cursor, the fallback formula works in millimetres, so an inch
	 * value is converted first and the result is converted back for unitID.
	 */
	private String getInsideDiameterValueFromDB(float value, int unitID,
			int dType) {

		String convertedValue;

		if (Float.isInfinite(value)) {
			convertedValue = Utils.resultFormat(Float.POSITIVE_INFINITY,
					mesurementunits, unitID);
		} else {
			float tolerance;
			Cursor cursor = oringProvider.getToleranceValue(unitID, value,
					dType);

			if (cursor != null) {

				startManagingCursor(cursor);

				cursor.moveToFirst();

				tolerance = cursor
						.getFloat(cursor
								.getColumnIndex("tol_dif"));
				convertedValue = Utils.resultFormat(tolerance, mesurementunits,
						unitID);

			} else {
				float calculatedTollerance;
				if (dimensionsUnit == 1) {
					float valueInMilimeter = Utils
							.convertValueInchToMilimeter(value);

					calculatedTollerance = calculateTollerance(valueInMilimeter);
				} else {
					calculatedTollerance = calculateTollerance(value);
				}
				if (Float.isInfinite(calculatedTollerance)) {
					convertedValue = Utils.resultFormat(
							Float.POSITIVE_INFINITY, mesurementunits, unitID);

				} else {
					convertedValue = Utils
							.convertValueInInchFromMilimeterForTollerance(
									unitID, calculatedTollerance);
				}

			}

		}
		return convertedValue;

	}

	/**
	 * Returns 0 for infinite input or when the provider gives no cursor, and the caller reads 0 as
	 * out of range.
	 */
	private float getCrossSectionValueFromDB(float value, int unitID, int dType) {

		float tolerance = 0;
		if (!Float.isInfinite(value)) {

			Cursor cursor = oringProvider.getToleranceValue(unitID, value,
					dType);

			if (cursor != null) {

				startManagingCursor(cursor);

				cursor.moveToFirst();

				tolerance = cursor
						.getFloat(cursor
								.getColumnIndex("tol_dif"));
			}

		}
		return tolerance;

	}

	/**
	 * Fallback of 0.009·d^0.95 + 0.11 with d in millimetres. For d = 10, 10^0.95 ≈ 8.91 gives
	 * about 0.190; d = 0 gives 0.11.
	 */
	private float calculateTollerance(float value) {

		float calculatedTollerance = (float) Math.pow(value, .95f);
		return 0.009f * calculatedTollerance + 0.11f;
	}
}
