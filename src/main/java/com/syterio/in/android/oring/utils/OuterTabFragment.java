/*
 * Takes a rod or shaft diameter typed by the user, looks up the nearest stored rod_shaft row
 * through OringProvider for the current unit and sealing type, and shows the matching housing
 * dimensions. The results appear either as text rows or on a picture view inside a ViewAnimator.
 * onActivityCreated finds the views, wires the listeners and restores state from the
 * "Oring_Prefrences" shared preferences. updateResults fills the result fields and rebuilds up to
 * four cross-section radio buttons, and a radio choice reruns the lookup through
 * updateResultsOnClickRadioButton. The typed text, the chosen cross-section index and the shown
 * animator child are stored in preferences, so they survive pause and restart.
 */
package com.syterio.in.android.oring.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ViewAnimator;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.activity.HousingSettings;
import com.syterio.in.android.oring.contentprovider.OringProvider;

import java.util.Locale;

public class OuterTabFragment extends Fragment {

	/**
	 * Created in onCreateView, so it exists before onActivityCreated makes its first lookup. Every
	 * database query in this class goes through it.
	 */
	private OringProvider oringprovider;
	/**
	 * Set in onActivityCreated. onStart and onPause dereference it, so both rely on that callback
	 * having run first.
	 */
	private Activity currentActivity;
	private EditText inputtext;
	// inflated views
	private TextView messageText, dimensionsText, b1GrooveWidth, d3Groove,
			d4Bore, d5rodShaft, r1GrooveRadius, d1ORInside, oRingSizeCode;
	private TextView h9Text;

	// inflated ImageViews
	private TextView b1, d3, d4, d5, r1, d1;
	/**
	 * Panel shown while the user is typing and hidden again on Done.
	 */
	private View infoView;
	/**
	 * True while animator child 1, the picture, is shown. The result methods then write to b1..r1
	 * instead of the text rows.
	 */
	private boolean viewStubStatus = false;
	private RadioGroup radioGroup;
	private RadioButton radio1, radio2, radio3, radio4;

	/**
	 * Resized by inflatedRadioButton to the row count. Index i belongs to the radio button
	 * numbered i+1.
	 */
	float[] crossSectionValues;// contains the cross sections values obtained
								// from database and these value are used for
								// radio buttons
	public int selingType;
	private String mesurementunits;
	/**
	 * 0 selects millimetres, and any other value selects inches, as chosen in onActivityCreated
	 * and findImageViewsView.
	 */
	public int dimensionsUnit;
	/**
	 * Static so that tabChanged can close the keyboard without a fragment instance.
	 */
	private static InputMethodManager im;
	/**
	 * Last committed nearest value. The view-switch buttons reuse it to redraw results without a
	 * new lookup.
	 */
	private static float nearestRodShaftValue;
	private static EditText inputtextStatic;
	/**
	 * True until the first touch after a commit clears the field. The Done handler sets it back to
	 * true.
	 */
	private boolean inputTextFlag = true;
	/**
	 * Written by the global layout listener and read in onPause to decide whether to commit
	 * pending input.
	 */
	private boolean keyboardStatus = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		if (container == null) {
			// Without a containing frame there is no view hierarchy to
			// create, since it would never be displayed.
			return null;
		}

		// Create layout
		oringprovider = new OringProvider(getActivity());
		// Inflated without attaching, because the container attaches the returned view itself.
		return (RelativeLayout) inflater.inflate(R.layout.housing, container,
				false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The stored text is whatever onPause saved, or "0" when the field was empty.
		SharedPreferences prefPrev = currentActivity.getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);

		float prevVal = Float.parseFloat(prefPrev.getString(
				"OUTER_SEALING_EDIT_TEXT_STATE", "0"));
		// This passes the stored field text as the value, not a fresh nearest lookup. The field
		// already holds the committed nearest value, since updateResults rewrites it.
		updateResults(prevVal, selingType);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		currentActivity = getActivity();
		final View activityRootView = currentActivity
				.findViewById(R.id.outer_root);
		// Compares the root view height with the visible window frame. For example, a 1920 px root
		// and a 1200 px visible frame give a difference of 720, so keyboardStatus becomes true.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						activityRootView.getWindowVisibleDisplayFrame(r);

						int heightDiff = activityRootView.getRootView()
								.getHeight() - (r.bottom - r.top);
						if (heightDiff > 100) { // if more than 100 pixels, its
												// probably a keyboard...
							keyboardStatus = true;

						} else {
							keyboardStatus = false;
						}
					}

				});

		im = (InputMethodManager) currentActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		final SharedPreferences sharedPrefrences = currentActivity
				.getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);

		// Defaults to 0 (millimetres) when the settings screen never stored a unit.
		dimensionsUnit = sharedPrefrences.getInt("DIMENSION_UNIT", 0);

		// Must be set before findViews and the first lookup below, since every query takes it.
		selingType = 0;
		findViews();
		final ImageButton switchToImage = (ImageButton) getActivity()
				.findViewById(R.id.button_switchToImage);
		final ImageButton switchToResult = (ImageButton) getActivity()
				.findViewById(R.id.button_switchToResult);

		final ImageButton buttonHousingSettings = (ImageButton) getActivity()
				.findViewById(R.id.button_housing_settings);

		final ViewAnimator mContainer = (ViewAnimator) getActivity()
				.findViewById(R.id.container_result);
		TextView textDiamiterUnit = (TextView) currentActivity
				.findViewById(R.id.text_diameter_unit);
		TextView inputTextLabel = (TextView) currentActivity
				.findViewById(R.id.text_input);

		h9Text.setText("(h9)");
		final View crossSection = currentActivity
				.findViewById(R.id.cross_section_layout);

		// German labels get a fixed 40 px left padding on the dimensions text.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
			dimensionsText.setPadding(40, 0, 0, 0);

		}

		inputTextLabel.setText(currentActivity.getResources().getString(
				R.string.housing_d4_bore));


		((EditTextBackEvent) inputtext)
				.setOnEditTextImeBackListener(new EditTextBackEvent.EditTextImeBackListener() {
					@Override
					public void onImeBack(EditTextBackEvent ctrl, String text) {
						// Closing the keyboard with Back is treated like Done, so the same
						// editor-action listener commits the value.
						inputtext.onEditorAction(EditorInfo.IME_ACTION_DONE);
					}
				});

		inputtext.setMaxWidth(FontStyle.editTextSize);
		// When DIMENSION_STATE is set, the saved text is ignored and the field and cross-section
		// index are reset to 0. Otherwise the last saved text is restored.
		if (!sharedPrefrences.getBoolean("DIMENSION_STATE", false)) {
			inputtext.setText(sharedPrefrences.getString(
					"OUTER_SEALING_EDIT_TEXT_STATE", "0"));
		} else {
			inputtext.setText("0");
			final Editor edit = sharedPrefrences.edit();
			edit.putInt("CROSS_SECTION_STATE_OUTER", 0);
			edit.commit();

		}

		// In millimetre mode the field accepts digits only, without a decimal point. In inch mode
		// the layout's own input type is kept, and the unit suffix is an inch mark.
		if (dimensionsUnit == 0) {
			mesurementunits = " mm";
			textDiamiterUnit.setText(" mm");
			inputtext.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			mesurementunits = "″";
			textDiamiterUnit.setText(" in.");
			dimensionsText.setPadding(FontStyle.convertPixelsToDp(14), 0, 0, 0);
		}

		// Any exception in this lookup leaves nearestRodShaftValue at 0, so the first
		// updateResults below queries for 0.
		try {
			final Cursor cursorForNearestValue = oringprovider
					.getNearestRodShaftValueOfHousing(dimensionsUnit,
							selingType, Float.parseFloat(inputtext.getText()
									.toString().trim()));
			currentActivity.startManagingCursor(cursorForNearestValue);
			nearestRodShaftValue = cursorForNearestValue
					.getFloat(cursorForNearestValue
							.getColumnIndexOrThrow("rod_shaft"));
		} catch (Exception e) {
			nearestRodShaftValue = 0;
		}

		// Each button loads the cross section at its own index and stores that index. If the index
		// is outside crossSectionValues or the lookup throws, the handler falls back to the saved
		// text and stores index 0.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Editor edit;
						edit = sharedPrefrences.edit();
						try {
							if (checkedId == radio1.getId()) {
								updateResultsOnClickRadioButton(
										crossSectionValues[0], selingType);
								edit.putInt("CROSS_SECTION_STATE_OUTER", 0);
								edit.commit();
							} else if (checkedId == radio2.getId()) {
								updateResultsOnClickRadioButton(
										crossSectionValues[1], selingType);
								edit.putInt("CROSS_SECTION_STATE_OUTER", 1);
								edit.commit();
							} else if (checkedId == radio3.getId()) {
								updateResultsOnClickRadioButton(
										crossSectionValues[2], selingType);
								edit.putInt("CROSS_SECTION_STATE_OUTER", 2);
								edit.commit();
							} else if (checkedId == radio4.getId()) {
								updateResultsOnClickRadioButton(
										crossSectionValues[3], selingType);
								edit.putInt("CROSS_SECTION_STATE_OUTER", 3);
								edit.commit();
							}

						} catch (Exception e) {
							updateResults(
									Float.parseFloat(sharedPrefrences.getString(
											"OUTER_SEALING_EDIT_TEXT_STATE",
											"0")), selingType);
							edit.putInt("CROSS_SECTION_STATE_OUTER", 0);
							edit.commit();
						}
					}
				});
		// initializing the values
		updateResults(nearestRodShaftValue, selingType);

		inputtext.setSelection(inputtext.getText().toString().length());
		// On every edit this only refreshes the found or not-found message for the typed value.
		// The result fields change only when the value is committed with Done or Enter.
		inputtext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				float nearestRodDia = 0;
				float rodDia = 0;
				// Fetch the Nearest Rod dia of Outer sealing
				if (dimensionsUnit == 0) {
					// Empty text leaves rodDia at 0, so the lookup below runs for 0.
					if (!TextUtils.isEmpty(inputtext.getText().toString())) {
						rodDia = Float.parseFloat(inputtext.getText()
								.toString().trim());
						if (Float.isInfinite(rodDia)) {
						}
					}

					// Values above 500 mm skip the lookup and use 500 as the closest value. Typing
					// 650, for example, passes 500 and 650 on to getMessage.
					if (rodDia > 500) {
						nearestRodDia = 500;
					} else {
						Cursor cursorForNearestValue = oringprovider
								.getNearestRodShaftValueOfHousing(
										dimensionsUnit, selingType, rodDia);
						// A cursor is kept only when the fragment is attached and has a row.
						// Otherwise it is closed here so it is not left open.
						if (isAdded() && cursorForNearestValue != null
								&& cursorForNearestValue.moveToFirst()) {
							currentActivity
									.startManagingCursor(cursorForNearestValue);
							nearestRodDia = cursorForNearestValue
									.getFloat(cursorForNearestValue
											.getColumnIndexOrThrow("rod_shaft"));
						} else if (cursorForNearestValue != null) {
							cursorForNearestValue.close();
						}
					}

				} else {
					// A lone "." is rewritten to "0.", which fires this watcher again with text
					// that parses to 0.
					if (!TextUtils.isEmpty(inputtext.getText().toString())
							&& !s.toString().equals(".")) {
						rodDia = Float.parseFloat(inputtext.getText()
								.toString().trim());
					} else if (inputtext.getText().toString().equals(".")) {
						inputtext.setText("0.");
					}

					// The inch cap is 20, used the same way as the 500 mm cap above.
					if (rodDia > 20) {
						nearestRodDia = 20;
					} else {
						Cursor cursorForNearestValue = oringprovider
								.getNearestRodShaftValueOfHousing(
										dimensionsUnit, selingType, rodDia);
						if (isAdded() && cursorForNearestValue != null
								&& cursorForNearestValue.moveToFirst()) {
							currentActivity
									.startManagingCursor(cursorForNearestValue);
							nearestRodDia = cursorForNearestValue
									.getFloat(cursorForNearestValue
											.getColumnIndexOrThrow("rod_shaft"));
						} else if (cursorForNearestValue != null) {
							cursorForNearestValue.close();
						}
					}
				}
				// getResources needs an attached fragment, so no message is written after
				// detaching.
				if (isAdded()) {

					if (TextUtils.isEmpty(inputtext.getText().toString())) {
						messageText
								.setText(getResources()
										.getString(
												R.string.please_enter_diameter_value_below_));
					} else {
						messageText.setText(getMessage(
								nearestRodDia,
								rodDia,
								oringprovider.isvaluAvailable(dimensionsUnit,
										selingType, rodDia)));
					}
				}
				// Keeps the caret at the end, because the setText calls above can move it.
				inputtext.setSelection(inputtext.getText().toString().length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		// The first touch after a commit clears the field. Every touch shows the info panel and
		// hides the results and cross-section views. Returning false lets the EditText still take
		// focus and open the keyboard.
		inputtext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputTextFlag) {
					inputtext.setText("");
					inputTextFlag = false;
					inputtext.setSelection(inputtext.getText().length());
					infoView.setVisibility(View.VISIBLE);
					mContainer.setVisibility(View.INVISIBLE);
					crossSection.setVisibility(View.INVISIBLE);
				}
				infoView.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.INVISIBLE);
				crossSection.setVisibility(View.INVISIBLE);
				return false;
			}
		});

		inputtext.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {

				// Either the Enter key or an IME Done action commits the value. An empty field
				// commits 0.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					float inputValue = 0;
					if (inputtext.getText().toString().length() != 0) {
						inputValue = Float.parseFloat(inputtext.getText()
								.toString());
					}
					// Fetch the near rod_shaft value
					Cursor cursorForNearestValue = oringprovider
							.getNearestRodShaftValueOfHousing(dimensionsUnit,
									selingType, inputValue);
					if (cursorForNearestValue != null) {
						currentActivity
								.startManagingCursor(cursorForNearestValue);
						nearestRodShaftValue = cursorForNearestValue
								.getFloat(cursorForNearestValue
										.getColumnIndexOrThrow("rod_shaft"));
					}

					// The 500 mm and 20 inch caps override the looked-up value, matching the
					// limits the text watcher shows.
					if (dimensionsUnit == 0) {
						if (inputValue > 500) {
							nearestRodShaftValue = 500;
						}
					} else {
						if (inputValue > 20) {
							nearestRodShaftValue = 20;
						}
					}

					final Editor edit;
					edit = sharedPrefrences.edit();
					// The index is reset before updateResults so that the radio restore checks the
					// first cross section for the new value.
					edit.putInt("CROSS_SECTION_STATE_OUTER", 0);
					edit.commit();
					// Rewrites the field to the nearest value. If the nearest stored rod_shaft for
					// a typed 37 is 38, for example, the field then shows 38.
					updateResults(nearestRodShaftValue, selingType);
					inputTextFlag = true;
					inputtext.setSelection(inputtext.getText().length());
					infoView.setVisibility(View.GONE);
					mContainer.setVisibility(View.VISIBLE);
					crossSection.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// Only a starting point; the CS_OF_VIEWSTUB_OUTER check further down picks the child that
		// is finally shown.
		mContainer.setDisplayedChild(1);
		switchToImage.setVisibility(View.VISIBLE);
		// findImageViewsView must run before updateResults, since viewStubStatus now routes the
		// output to the picture TextViews. Storing 1 restores this view on the next start.
		switchToImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mContainer.setInAnimation(Animations.inFromRightAnimation());
				mContainer.setOutAnimation(Animations.outToLeftAnimation());
				mContainer.showNext();
				switchToImage.setVisibility(View.INVISIBLE);
				switchToResult.setVisibility(View.VISIBLE);
				viewStubStatus = true;
				findImageViewsView();
				updateResults(nearestRodShaftValue, selingType);
				SharedPreferences sharedPrefrences = currentActivity
						.getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
				Editor edit = sharedPrefrences.edit();
				edit.putInt("CS_OF_VIEWSTUB_OUTER", 1);
				edit.commit();

			}
		});

		// Returns to child 0, the text rows, and stores 0, so the next start shows them again.
		switchToResult.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mContainer.setInAnimation(Animations.inFromLeftAnimation());
				mContainer.setOutAnimation(Animations.outToRightAnimation());
				mContainer.showPrevious();
				switchToImage.setVisibility(View.VISIBLE);
				switchToResult.setVisibility(View.INVISIBLE);
				viewStubStatus = false;
				updateResults(nearestRodShaftValue, selingType);
				SharedPreferences sharedPrefrences = currentActivity
						.getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
				Editor edit = sharedPrefrences.edit();
				edit.putInt("CS_OF_VIEWSTUB_OUTER", 0);
				edit.commit();
			}
		});

		/**
		 * Request the CS status using shared preferences when click on switch
		 * to image dialog then cross section switch to image
		 * 
		 * @value: 0 == switchToResult(or default state) 1 == switchToImage
		 */

		if (sharedPrefrences.getInt("CS_OF_VIEWSTUB_OUTER", 0) == 0) {
			mContainer.setDisplayedChild(0);
			viewStubStatus = false;
			switchToImage.setVisibility(View.VISIBLE);
			switchToResult.setVisibility(View.INVISIBLE);
		} else {

			mContainer.setDisplayedChild(1);
			switchToImage.setVisibility(View.INVISIBLE);
			switchToResult.setVisibility(View.VISIBLE);
			viewStubStatus = true;
			// As with the switch button, the picture views are looked up before updateResults
			// writes to them.
			findImageViewsView();
			updateResults(nearestRodShaftValue, selingType);
		}
		buttonHousingSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), HousingSettings.class));

			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// If the keyboard is still open, the pending text is committed through Done. The saved
		// text is then the rewritten nearest value rather than the half-typed input.
		if (keyboardStatus) {
			im.hideSoftInputFromWindow(inputtext.getWindowToken(), 0);
			inputtext.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		final SharedPreferences sharedPrefrences = currentActivity
				.getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
		final Editor edit = sharedPrefrences.edit();
		if (!TextUtils.isEmpty(inputtext.getText().toString())
				&& inputtext.getText().toString() != null) {
			// An empty field is saved as "0", so onStart and onActivityCreated can always parse
			// the stored string.
			edit.putString("OUTER_SEALING_EDIT_TEXT_STATE", inputtext.getText()
					.toString());
		} else {
			edit.putString("OUTER_SEALING_EDIT_TEXT_STATE", "0");
		}
		edit.commit();
	}

	/**
	 * Called by the radio listener. It parses the current field text, which throws on an empty
	 * field, and queries the row for that value and the chosen cross section. It fills the same
	 * fields as updateResults but leaves the input text and the radio buttons alone, and it reads
	 * only the first row.
	 */
	public void updateResultsOnClickRadioButton(float crossSection,
			int sealingTypeValue) {
		float determineRodValue = Float.parseFloat(inputtext.getText()
				.toString());
		final Cursor outerSealing = oringprovider
				.getAllValueDependOnCrossSection(determineRodValue,
						dimensionsUnit, sealingTypeValue, crossSection);

		if (outerSealing != null) {
			currentActivity.startManagingCursor(outerSealing);

			if (outerSealing.moveToFirst()) {

				String dimensionsStr = Utils.makeDimensionsStrinFormate(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("inside_diameter")),
						outerSealing.getFloat(outerSealing
								.getColumnIndex("cross_section")),
						dimensionsUnit, mesurementunits);
				dimensionsText.setText(dimensionsStr);

				String bGrooveStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove_width")),
						mesurementunits, dimensionsUnit);
				String grooveStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove")), mesurementunits,
						dimensionsUnit);
				String borestr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("bore")), mesurementunits,
						dimensionsUnit);
				String RodStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("rod_shaft")), mesurementunits,
						dimensionsUnit);
				String grooveRadiusStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove_radius")),
						mesurementunits, dimensionsUnit);
				String insideDiameterStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("inside_diameter")),
						mesurementunits, dimensionsUnit);

				// The picture view has no size-code field, so the code is written only in the
				// text-row branch.
				if (viewStubStatus) {
					b1.setText(bGrooveStr);
					d3.setText(grooveStr);
					d4.setText(borestr);
					d5.setText(RodStr);

					r1.setText(grooveRadiusStr);

					d1.setText(insideDiameterStr);

				} else {
					b1GrooveWidth.setText(bGrooveStr);
					d3Groove.setText(grooveStr);
					d4Bore.setText(borestr);
					d5rodShaft.setText(RodStr);
					r1GrooveRadius.setText(grooveRadiusStr);
					d1ORInside.setText(insideDiameterStr);
					// The code column is parsed as an int and zero-padded to three digits: "7"
					// becomes "007", and "1234" stays "1234".
					oRingSizeCode
							.setText(String.format("%03d", Integer
									.parseInt(outerSealing.getString(outerSealing
											.getColumnIndex("code")))));

				}

			}
		}
	}

	/**
	 * Runs one query for rows that match the value, unit and sealing type. Their count and cross
	 * sections build the radio buttons, and the first row fills the result fields and rewrites the
	 * input text. The radio restore at the end runs whenever the cursor is non-null, even when it
	 * has no rows.
	 */
	public void updateResults(float nerestValue, int selaingTypeValue) {
		final Cursor outerSealing = oringprovider
				.getAllValueDependsOnRodShaftValue(nerestValue, dimensionsUnit,
						selaingTypeValue);

		if (outerSealing != null) {
			currentActivity.startManagingCursor(outerSealing);

			if (outerSealing.moveToFirst()) {
				int count = outerSealing.getCount();
				if (count > 0) {
					// A second cursor is needed because inflatedRadioButton reads with moveToNext
					// from before the first row. On outerSealing, which is already on row 0, that
					// loop would skip the first cross section.
					Cursor c = oringprovider
							.getAllValueDependsOnRodShaftValue(nerestValue,
									dimensionsUnit, selaingTypeValue);
					inflatedRadioButton(count, c);
					// Only this extra cursor is closed here; outerSealing is left to the
					// activity's cursor management.
					c.close();
				}

				// part number string formation

				String dimensionStr = Utils.makeDimensionsStrinFormate(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("inside_diameter")),
						outerSealing.getFloat(outerSealing
								.getColumnIndex("cross_section")),
						dimensionsUnit, mesurementunits);
				dimensionsText.setText(dimensionStr);

				// Result value conversion
				String bGrooveStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove_width")),
						mesurementunits, dimensionsUnit);
				String grooveStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove")), mesurementunits,
						dimensionsUnit);
				String borestr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("bore")), mesurementunits,
						dimensionsUnit);
				String RodStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("rod_shaft")), mesurementunits,
						dimensionsUnit);
				String grooveRadiusStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("groove_radius")),
						mesurementunits, dimensionsUnit);
				String insideDiameterStr = Utils.resultFormat(
						outerSealing.getFloat(outerSealing
								.getColumnIndex("inside_diameter")),
						mesurementunits, dimensionsUnit);

				// Setting the text fires the text watcher, which refreshes the message for the new
				// value.
				inputtext.setText(Utils.fmtTrimTraillingZeros(nerestValue,
						dimensionsUnit));
				if (viewStubStatus) {
					b1.setText(bGrooveStr);
					d3.setText(grooveStr);
					d4.setText(borestr);
					d5.setText(RodStr);

					r1.setText(grooveRadiusStr);

					d1.setText(insideDiameterStr);

				} else {
					b1GrooveWidth.setText(bGrooveStr);
					d3Groove.setText(grooveStr);
					d4Bore.setText(borestr);
					d5rodShaft.setText(RodStr);
					r1GrooveRadius.setText(grooveRadiusStr);
					d1ORInside.setText(insideDiameterStr);
					oRingSizeCode
							.setText(String.format("%03d", Integer
									.parseInt(outerSealing.getString(outerSealing
											.getColumnIndex("code")))));

				}
			}

			SharedPreferences sharedPrefrences = currentActivity
					.getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
			// The state must be read before radio1 is checked. Checking radio1 fires the listener,
			// which stores 0. Checking savedRadio afterwards stores the real index again and loads that
			// cross section. getChildAt assumes radio1..radio4 are the group's children in order.
			int crossSectionState = sharedPrefrences.getInt(
					"CROSS_SECTION_STATE_OUTER", 0);

			RadioButton savedRadio = (RadioButton) radioGroup
					.getChildAt(crossSectionState);

			// If radio1 is already checked, this call fires no change event. In that case a saved
			// index of 0 triggers no cross-section reload.
			radio1.setChecked(true);
			savedRadio.setChecked(true);
		}
	}

	/**
	 * Hides all four buttons and then shows one per row, labelled with the cross section plus the
	 * unit suffix. Three rows of 1.78, 2.62 and 3.53 in millimetre mode give "1.78 mm", "2.62 mm"
	 * and "3.53 mm" on radio1..radio3. Exactly four rows use FontStyle.radioBtnTxtSize, and any
	 * other count uses 14sp.
	 */
	private void inflatedRadioButton(int radioBtnCount,
			Cursor cursorForCrossSection) {
		// setting invisible for every time the inflat the radio button
		radio1.setVisibility(View.GONE);
		radio2.setVisibility(View.GONE);
		radio3.setVisibility(View.GONE);
		radio4.setVisibility(View.GONE);
		crossSectionValues = new float[radioBtnCount];
		if (radioBtnCount == 4) {
			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					FontStyle.radioBtnTxtSize);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					FontStyle.radioBtnTxtSize);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					FontStyle.radioBtnTxtSize);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					FontStyle.radioBtnTxtSize);

		} else {
			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		}
		int i = 0;
		// Requires a cursor still positioned before its first row, as the fresh cursor from
		// updateResults is.
		while (cursorForCrossSection.moveToNext()) {
			crossSectionValues[i] = cursorForCrossSection
					.getFloat(cursorForCrossSection
							.getColumnIndex("cross_section"));
			i++;
		}
		// With more than four rows the extra values are still stored, but the default branch only
		// sets radio1 again, so at most four buttons show.
		for (i = 1; i <= radioBtnCount; i++) {

			switch (i) {
			case 1:
				radio1.setVisibility(RadioGroup.VISIBLE);
				radio1.setText(crossSectionValues[0] + mesurementunits);
				break;
			case 2:
				radio2.setVisibility(RadioGroup.VISIBLE);
				radio2.setText(crossSectionValues[1] + mesurementunits);
				break;

			case 3:
				radio3.setVisibility(RadioGroup.VISIBLE);
				radio3.setText(crossSectionValues[2] + mesurementunits);
				break;
			case 4:
				radio4.setVisibility(RadioGroup.VISIBLE);
				radio4.setText(crossSectionValues[3] + mesurementunits);
				break;
			default:
				radio1.setVisibility(RadioGroup.VISIBLE);
				radio1.setText(crossSectionValues[0] + mesurementunits);

				break;
			}

		}

	}

	/**
	 * Looks the views up through the activity, so they must be in the activity's current layout.
	 * The input field is cast to EditTextBackEvent, so the layout must declare that class.
	 */
	private void findViews() {

		messageText = (TextView) currentActivity
				.findViewById(R.id.message_text);
		dimensionsText = (TextView) currentActivity
				.findViewById(R.id.textDimension);
		b1GrooveWidth = (TextView) currentActivity.findViewById(R.id.text_b1);
		d3Groove = (TextView) currentActivity.findViewById(R.id.text_d3);
		h9Text = (TextView) currentActivity.findViewById(R.id.text_h9);
		d4Bore = (TextView) currentActivity.findViewById(R.id.text_d4);
		d5rodShaft = (TextView) currentActivity.findViewById(R.id.text_d5);
		r1GrooveRadius = (TextView) currentActivity.findViewById(R.id.text_r1);
		d1ORInside = (TextView) currentActivity.findViewById(R.id.text_d1);
		oRingSizeCode = (TextView) currentActivity
				.findViewById(R.id.text_oring_sizeCode);
		inputtext = (EditTextBackEvent) currentActivity
				.findViewById(R.id.edit_text_input);
		// The static copy is what tabChanged uses.
		inputtextStatic = inputtext;
		radioGroup = (RadioGroup) currentActivity
				.findViewById(R.id.cross_section_radio_group);
		radio1 = (RadioButton) currentActivity.findViewById(R.id.radio1);
		radio2 = (RadioButton) currentActivity.findViewById(R.id.radio2);
		radio3 = (RadioButton) currentActivity.findViewById(R.id.radio3);
		radio4 = (RadioButton) currentActivity.findViewById(R.id.radio4);
		infoView = currentActivity.findViewById(R.id.info);
	}

	/**
	 * Found values get message_found with the closest value. Otherwise message_not_found shows the
	 * typed value followed by the closest value. Every comma in the formatted result is replaced
	 * by a dot, including any comma in the resource text itself.
	 */
	private String getMessage(float closestValue, float notFoundValue,
			boolean found) {
		if (found) {
			return getResources()
					.getString(
							R.string.message_found,
							Utils.fmtTrimTraillingZeros(closestValue,
									dimensionsUnit), mesurementunits).replace(
							",", ".");
		} else {
			return getResources().getString(R.string.message_not_found,
					Utils.messageFormat(notFoundValue, dimensionsUnit),
					mesurementunits,
					Utils.fmtTrimTraillingZeros(closestValue, dimensionsUnit),
					mesurementunits).replace(",", ".");
		}
	}

	/**
	 * Works on the static fields set by the last onActivityCreated, so it needs that callback to
	 * have run at least once. Hiding the keyboard and firing Done commits the pending input as on
	 * Enter.
	 */
	public static void tabChanged() {
		im.hideSoftInputFromWindow(inputtextStatic.getWindowToken(), 0);
		inputtextStatic.onEditorAction(EditorInfo.IME_ACTION_DONE);

	}

	/**
	 * Finds the picture-side TextViews. Inch mode adds an 8 px left padding to each of them.
	 */
	private void findImageViewsView() {
		b1 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_b1);
		d1 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_d1);
		d3 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_d3);
		d4 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_d4);
		d5 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_d5);
		r1 = (TextView) currentActivity
				.findViewById(R.id.image_represantation_r1);
		if (dimensionsUnit == 1) {
			b1.setPadding(8, 0, 0, 0);
			d1.setPadding(8, 0, 0, 0);
			d3.setPadding(8, 0, 0, 0);
			d4.setPadding(8, 0, 0, 0);
			d5.setPadding(8, 0, 0, 0);
			r1.setPadding(8, 0, 0, 0);
		}

	}

	/**
	 * Only the field changes; the unit suffix, labels and input type chosen in onActivityCreated
	 * are not updated here.
	 */
	public void setDimensionUnit(int unit) {
		this.dimensionsUnit = unit;
	}

}
