/*
 * Shows the inner sealing tab: the user types a rod or shaft diameter, the code looks up the
 * nearest stored rod_shaft value through OringProvider, and it shows that row's groove, bore,
 * radius and O-ring dimensions, either as text results or as labels over an image. Setup happens
 * in onActivityCreated, which finds the views, restores the last input and cross-section choice
 * from the "Oring_Prefrences" shared preferences, and attaches the listeners. Typing only
 * refreshes a hint message. Pressing done, or back on the keyboard, resolves the value, resets the
 * cross-section choice and calls updateResults. updateResults fills one radio button per available
 * cross section and then reselects the saved one. onPause saves the typed text and onStart redraws
 * from it.
 */
package com.syterio.in.android.oring.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.activity.HousingSettings;
import com.syterio.in.android.oring.contentprovider.OringProvider;

import java.util.Locale;

/**
 * This class represents Inner sealing Tab
 */
public class InnerTabFragment extends Fragment {

    /**
     * Diameter entry field; findViews casts it to EditTextBackEvent so a keyboard-back listener
     * can be attached.
     */
    private EditText inputtext; // EditText for editing

    private Activity currentActivity;

    private RadioGroup radioGroup;

    private RadioButton radio1;

    private RadioButton radio2;

    private RadioButton radio3;

    private RadioButton radio4;

    private View view;

    private TextView dimensionsText;

    /**
     * Static so the static tabChangedInner can reach it; it is set in onActivityCreated and stays
     * null until then.
     */
    private static InputMethodManager im;

    private TextView b1GrooveWidthInner;

    private TextView d3Groove;

    private TextView h9Text;

    private TextView d4Bore;

    private TextView d5rodShaft;

    private TextView r1GrooveRadius;

    private TextView d1ORInside;

    private TextView oRingSizeCode;

    private TextView innerB1;

    private TextView d3;

    private TextView d4;

    private TextView d5;

    private TextView r1;

    private TextView d1;

    /**
     * True when the next touch should clear the field and hide the results; the first touch sets
     * it false, and the done action sets it back to true.
     */
    private boolean inputTextFlag = true;

    /**
     * Last resolved rod_shaft value; the image/result switch buttons redraw from it.
     */
    private static float nearestRodShaftValue;

    /**
     * Cross sections for the current diameter, built by inflatedRadioButton in query row order;
     * index i belongs to the (i+1)-th radio button, which the group listener relies on.
     */
    float[] crossSectionValues;

    /**
     * 0 selects millimetres; any other value is treated as inches here, though findImageViewsView
     * only pads for exactly 1.
     */
    public int dimensionsUnit;

    /**
     * Passed to every provider query; onActivityCreated sets it to 1.
     */
    public int selingType;

    /**
     * Unit suffix appended to every formatted value and radio label: " mm" or the inch sign.
     */
    private String mesurementunits;

    private OringProvider oringprovider;

    /**
     * True while the image child of the result animator is shown; it decides which set of labels
     * receives the results.
     */
    private boolean viewStubStatus;

    /**
     * Kept current by the global layout listener; onPause reads it to decide whether to hide the
     * keyboard and commit the input.
     */
    private boolean keyboardStatus = false;

    /**
     * Static copy of inputtext for tabChangedInner; it refers to the field of the last instance
     * that ran findViews.
     */
    private static EditText inputtextStatic;

    private TextView messageText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout view;
        // With no container there is nothing to attach to, so no view and no provider are created.
        // The provider made below is needed by onActivityCreated.
        if (container == null) {
            return null;
        } else {
            oringprovider = new OringProvider(getActivity());
            view = (RelativeLayout) inflater.inflate(R.layout.housing_inner_tab, container, false);
        }
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Runs after onActivityCreated. It redraws from the saved text, treating it directly as a
        // rod_shaft value; "0" is used when nothing has been saved.
        SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                Context.MODE_PRIVATE);
        String savedText = sharedPrefrences.getString("INNER_SEALING_EDIT_TEXT_STATE", "0");
        updateResults(Float.parseFloat(savedText));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        currentActivity = getActivity();
        // Detects the soft keyboard. The root view height minus the visible frame height is the
        // part that is covered. For example, a root of 1920 with a visible frame from 0 to 1100
        // gives 820, which is over 100, so the keyboard counts as shown. A full visible frame
        // gives 0, which counts as hidden.
        final View activityRootView = currentActivity.findViewById(R.id.inner_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);

                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) { 
                    keyboardStatus = true;
                } else {
                    keyboardStatus = false;
                }
            }
        });

        im = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        final SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                Context.MODE_PRIVATE);
        dimensionsUnit = sharedPrefrences.getInt("DIMENSION_UNIT", 0);
        selingType = 1;

        // Must run before anything below, because every view field used afterwards is null until
        // findViews assigns it.
        findViews();

        final ImageButton switchToImage = (ImageButton) getActivity().findViewById(R.id.inner_button_switchToImage);
        final ImageButton switchToResult = (ImageButton) getActivity().findViewById(R.id.inner_button_switchToResult);
        final ImageButton buttonHousingSettings = (ImageButton) getActivity().findViewById(
                R.id.inner_button_housing_settings);
        final ViewAnimator mContainer = (ViewAnimator) getActivity().findViewById(R.id.inner_container_result);

        final TextView textDiamiterUnit = (TextView) currentActivity.findViewById(R.id.inner_text_diameter_unit);
        h9Text.setText("(H9)");
        final View crossSection = currentActivity.findViewById(R.id.inner_cross_section_layout);

        // German labels get extra left padding on the dimensions text.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")) {
            dimensionsText.setPadding(40, 0, 0, 0);
        }

        ((EditTextBackEvent) inputtext).setOnEditTextImeBackListener(new EditTextBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextBackEvent ctrl, String text) {

                // Sends a keyboard-back press through the same done path as the IME action, so
                // leaving the keyboard still commits the typed value.
                inputtext.onEditorAction(EditorInfo.IME_ACTION_DONE);

            }
        });

        inputtext.setMaxWidth(FontStyle.editTextSize);

        // When DIMENSION_STATE is set, the input restarts at 0 and the saved cross-section index
        // is reset to the first button. Otherwise the last saved text is restored.
        if (!sharedPrefrences.getBoolean("DIMENSION_STATE", false)) {

            inputtext.setText(sharedPrefrences.getString("INNER_SEALING_EDIT_TEXT_STATE", "0"));

        } else {

            inputtext.setText("0");
            SharedPreferences.Editor edit = sharedPrefrences.edit();
            edit.putInt("CROSS_SECTION_STATE_INNER", 0);
            edit.commit();
        }

        // In millimetres the field takes only whole digits, since TYPE_CLASS_NUMBER has no decimal
        // flag. In inches the layout's input type is kept, and the inch sign becomes the suffix.
        if (dimensionsUnit == 0) {
            mesurementunits = " mm";
            textDiamiterUnit.setText(" mm");
            inputtext.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mesurementunits = "\u2033"; // unicodes of inches
            textDiamiterUnit.setText(" in.");
            dimensionsText.setPadding(FontStyle.convertPixelsToDp(14), 0, 0, 0);
        }

        // Initial lookup of the nearest stored rod_shaft value for the restored text. Any
        // exception from parsing or reading the cursor leaves the value at 0.
        try {
            Cursor cursorForNearestValue = oringprovider.getNearestRodShaftValueOfHousing(dimensionsUnit, selingType,
                    Float.parseFloat(inputtext.getText().toString().trim()));
            currentActivity.startManagingCursor(cursorForNearestValue);
            nearestRodShaftValue = cursorForNearestValue.getFloat(cursorForNearestValue
                    .getColumnIndexOrThrow("rod_shaft"));
        } catch (Exception e) {
            nearestRodShaftValue = 0;
        }

        // Maps the checked button to its index in crossSectionValues, redraws for that cross
        // section and saves the index. If this fails, for example when the array has fewer entries
        // than the button position or the input cannot be parsed, the catch redraws from the saved
        // text and stores index 0.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                SharedPreferences.Editor edit = sharedPrefrences.edit();
                try {
                    if (checkedId == radio1.getId()) {
                        updateResultsOnClickRadioButton(crossSectionValues[0]);
                        edit.putInt("CROSS_SECTION_STATE_INNER", 0);
                        edit.commit();
                    } else if (checkedId == radio2.getId()) {
                        updateResultsOnClickRadioButton(crossSectionValues[1]);
                        edit.putInt("CROSS_SECTION_STATE_INNER", 1);
                        edit.commit();
                    } else if (checkedId == radio3.getId()) {
                        updateResultsOnClickRadioButton(crossSectionValues[2]);
                        edit.putInt("CROSS_SECTION_STATE_INNER", 2);
                        edit.commit();
                    } else if (checkedId == radio4.getId()) {
                        updateResultsOnClickRadioButton(crossSectionValues[3]);
                        edit.putInt("CROSS_SECTION_STATE_INNER", 3);
                        edit.commit();
                    }
                } catch (Exception e) {
                    updateResults(Float.parseFloat(sharedPrefrences.getString("INNER_SEALING_EDIT_TEXT_STATE", "0")));
                    edit.putInt("CROSS_SECTION_STATE_INNER", 0);
                    edit.commit();

                }

            }

        });

        // The text watcher is not attached yet, so the setText inside updateResults does not
        // change the message here.
        updateResults(nearestRodShaftValue);

        inputtext.setSelection(inputtext.getText().toString().length());

        // Live feedback only: each edit recomputes the nearest value and rewrites the message, but
        // the result labels wait for the done action.
        inputtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                float value;
                float valueNearest = 0;
                if (dimensionsUnit == 0) { // MM

                    if (!TextUtils.isEmpty(inputtext.getText())) {
                        value = Float.parseFloat(inputtext.getText().toString().trim());
                    } else {
                        value = 0;
                    }
                    // Input above the table range is clamped without a query. For example, 450 mm
                    // becomes 400.
                    if (value > 400) {

                        valueNearest = 400;

                    } else {

                        Cursor cursorForNearestValue = oringprovider.getNearestRodShaftValueOfHousing(dimensionsUnit, selingType, value);

                        // The cursor is only read when the fragment is still attached and the
                        // cursor has a first row; otherwise it is closed, and the nearest value
                        // stays 0.
                        if (isAdded() && cursorForNearestValue != null && cursorForNearestValue.moveToFirst()) {
                            currentActivity.startManagingCursor(cursorForNearestValue);
                            valueNearest = cursorForNearestValue.getFloat(cursorForNearestValue
                                    .getColumnIndexOrThrow("rod_shaft"));
                        } else if (cursorForNearestValue != null) {
                            cursorForNearestValue.close();
                        }

                    }

                } else {// INCH

                    // A lone "." is rewritten as "0.". That setText fires this watcher again with
                    // "0.", which parses to 0.
                    if (!TextUtils.isEmpty(inputtext.getText()) && !s.toString().equals(".")) {
                        value = Float.parseFloat(inputtext.getText().toString().trim());
                    } else if (inputtext.getText().toString().equals(".")) {
                        inputtext.setText("0.");
                        value = 0;
                    } else {
                        value = 0;
                    }
                    // Inch input above 15 is clamped to 15, the same way as the millimetre limit
                    // of 400.
                    if (value > 15) {

                        valueNearest = 15;

                    } else {
                        Cursor cursorForNearestValue = oringprovider.getNearestRodShaftValueOfHousing(dimensionsUnit,
                                selingType, value);

                        if (isAdded() && cursorForNearestValue != null && cursorForNearestValue.moveToFirst()) {
                            currentActivity.startManagingCursor(cursorForNearestValue);
                            valueNearest = cursorForNearestValue.getFloat(cursorForNearestValue
                                    .getColumnIndexOrThrow("rod_shaft"));
                        } else if (cursorForNearestValue != null) {
                            cursorForNearestValue.close();
                        }

                    }
                }

                // getResources needs an attached fragment. An empty field shows the prompt;
                // otherwise the found or not-found wording is chosen by isvaluAvailable.
                if (isAdded()) {

                    if (TextUtils.isEmpty(inputtext.getText().toString())) {
                        messageText.setText(getResources().getString(R.string.please_enter_diameter_value_below_));
                    } else {

                        messageText.setText(getMessage(valueNearest, value,
                                oringprovider.isvaluAvailable(dimensionsUnit, selingType, value)));
                    }

                }

                // Puts the caret back at the end, since setText, for example the "0." rewrite,
                // moves it.
                inputtext.setSelection(inputtext.getText().toString().length());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputtext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the first touch after a commit the old value is cleared, and the results and
                // cross-section row give way to the message. Returning false lets the EditText
                // still take focus and open the keyboard.
                if (inputTextFlag) {
                    inputtext.setText("");
                    inputTextFlag = false;
                    inputtext.setSelection(inputtext.getText().length());
                    messageText.setVisibility(View.VISIBLE);
                    // hide image/result container
                    mContainer.setVisibility(View.INVISIBLE);
                    crossSection.setVisibility(View.INVISIBLE);
                }

                messageText.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.INVISIBLE);
                crossSection.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        inputtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Commits on the Enter key or the done action: it resolves the nearest value,
                // clamps it, and then redraws everything through updateResults.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    float inputValue = 0;

                    if (inputtext.getText().toString().length() != 0) {
                        inputValue = Float.parseFloat(inputtext.getText().toString());
                    }
                    Cursor cursorForNearestValue = oringprovider.getNearestRodShaftValueOfHousing(dimensionsUnit, selingType,
                            inputValue);

                    if (cursorForNearestValue != null) {
                        currentActivity.startManagingCursor(cursorForNearestValue);
                        nearestRodShaftValue = cursorForNearestValue.getFloat(cursorForNearestValue
                                .getColumnIndexOrThrow("rod_shaft"));
                    }

                    if (dimensionsUnit == 0) {
                        if (inputValue > 400) {
                            nearestRodShaftValue = 400;
                        }
                    } else {
                        if (inputValue > 15) {
                            nearestRodShaftValue = 15;
                        }
                    }

                    // A new diameter can have different cross sections, so the saved choice goes
                    // back to the first button before redrawing.
                    SharedPreferences.Editor edit = sharedPrefrences.edit();
                    edit.putInt("CROSS_SECTION_STATE_INNER", 0);
                    edit.commit();

                    updateResults(nearestRodShaftValue);

                    // Re-arms the clear-on-touch behaviour and shows the results again in place of
                    // the message.
                    inputTextFlag = true;
                    inputtext.setSelection(inputtext.getText().length());
                    messageText.setVisibility(View.GONE);
                    // bring back the container
                    mContainer.setVisibility(View.VISIBLE);
                    crossSection.setVisibility(View.VISIBLE);

                }

                // Returning false also lets the default editor action run.
                return false;

            }
        });
        // This displayed child is replaced by the saved state restored below.
        mContainer.setDisplayedChild(1);

        switchToImage.setVisibility(View.VISIBLE);
        // Child 0 holds the text results and child 1 the image. The image labels are looked up
        // before updateResults, because those fields are null until findImageViewsView runs. The
        // choice is saved as CS_OF_VIEWSTUB_INNER = 1.
        switchToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.setInAnimation(Animations.inFromRightAnimation());
                mContainer.setOutAnimation(Animations.outToLeftAnimation());
                mContainer.showNext();
                switchToImage.setVisibility(View.INVISIBLE);
                switchToResult.setVisibility(View.VISIBLE);
                viewStubStatus = true;
                findImageViewsView();
                updateResults(nearestRodShaftValue);
                SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPrefrences.edit();
                edit.putInt("CS_OF_VIEWSTUB_INNER", 1);

                edit.commit();

            }
        });
        // Returns to the text results, redraws them there, and saves CS_OF_VIEWSTUB_INNER = 0.
        switchToResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContainer.setInAnimation(Animations.inFromLeftAnimation());
                mContainer.setOutAnimation(Animations.outToRightAnimation());
                mContainer.showPrevious();
                switchToImage.setVisibility(View.VISIBLE);
                switchToResult.setVisibility(View.INVISIBLE);
                viewStubStatus = false;
                updateResults(nearestRodShaftValue);
                SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPrefrences.edit();
                edit.putInt("CS_OF_VIEWSTUB_INNER", 0);

                edit.commit();

            }
        });

        // Restores whichever child was last chosen. The image side needs its labels found and
        // filled before it is shown.
        if (sharedPrefrences.getInt("CS_OF_VIEWSTUB_INNER", 0) == 0) {
            mContainer.setDisplayedChild(0);
            viewStubStatus = false;
            switchToImage.setVisibility(View.VISIBLE);
            switchToResult.setVisibility(View.INVISIBLE);
        } else {
            mContainer.setDisplayedChild(1);
            viewStubStatus = true;
            findImageViewsView();
            updateResults(nearestRodShaftValue);
            switchToImage.setVisibility(View.INVISIBLE);
            switchToResult.setVisibility(View.VISIBLE);
        }

        buttonHousingSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HousingSettings.class));

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // If the keyboard is up, it is hidden and the done action is run so the typed value is
        // resolved before it is saved.
        if (keyboardStatus) {
            im.hideSoftInputFromWindow(inputtext.getWindowToken(), 0);
            inputtext.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefrences.edit();
        // Stores "0" for empty input, or for input that parses to infinity. For example, forty
        // nines exceed the float range and parse to Infinity.
        if (TextUtils.isEmpty(inputtext.getText().toString()) || inputtext.getText().toString() == null
                || Float.isInfinite(Float.parseFloat(inputtext.getText().toString().trim()))) {

            edit.putString("INNER_SEALING_EDIT_TEXT_STATE", "0");

        } else {
            edit.putString("INNER_SEALING_EDIT_TEXT_STATE", inputtext.getText().toString());
        }

        edit.commit();
    }

    /**
     * Looks up the row for the typed diameter and the chosen cross section. It fills the visible
     * label set without touching the input text. Only the text-result side shows the size code,
     * padded to three digits, so "7" becomes "007".
     */
    public void updateResultsOnClickRadioButton(float crossSection) {

        Cursor cursor = oringprovider.getAllValueDependOnCrossSection(Float.parseFloat(inputtext.getText().toString()),
                dimensionsUnit, selingType, crossSection);

        if (cursor != null) {
            currentActivity.startManagingCursor(cursor);

            if (cursor.moveToFirst()) {

                String dimensions = Utils.makeDimensionsStrinFormate(cursor.getFloat(cursor
                        .getColumnIndex("inside_diameter")), cursor.getFloat(cursor
                        .getColumnIndex("cross_section")), dimensionsUnit, mesurementunits);

                dimensionsText.setText(dimensions);
                String b1GrooveWidthValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("groove_width")), mesurementunits, dimensionsUnit);
                String d3GrooveValue = Utils.resultFormat(
                        cursor.getFloat(cursor.getColumnIndex("groove")), mesurementunits,
                        dimensionsUnit);
                String d4BoreValue = Utils.resultFormat(cursor.getFloat(cursor.getColumnIndex("bore")),
                        mesurementunits, dimensionsUnit);

                String d5rodShaftValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("rod_shaft")), mesurementunits, dimensionsUnit);
                String r1GrooveRadiusValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("groove_radius")), mesurementunits, dimensionsUnit);

                String d1ORInsideValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("inside_diameter")), mesurementunits, dimensionsUnit);

                if (viewStubStatus) {
                    innerB1.setText(b1GrooveWidthValue);
                    d3.setText(d3GrooveValue);
                    d4.setText(d4BoreValue);
                    d5.setText(d5rodShaftValue);
                    r1.setText(r1GrooveRadiusValue);
                    d1.setText(d1ORInsideValue);
                } else {

                    b1GrooveWidthInner.setText(b1GrooveWidthValue);
                    d3Groove.setText(d3GrooveValue);
                    d4Bore.setText(d4BoreValue);
                    d5rodShaft.setText(d5rodShaftValue);
                    r1GrooveRadius.setText(r1GrooveRadiusValue);
                    d1ORInside.setText(d1ORInsideValue);
                    oRingSizeCode.setText(String.format("%03d",Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("code") ) ) )  );
                }

            }

        }

    }

    /**
     * Shows every result for one rod_shaft value. The rows of the query are the available cross
     * sections, and the first row fills the labels. A second cursor from the same query goes to
     * inflatedRadioButton, because that method reads from before the first row with moveToNext,
     * while this cursor has already been moved to the first row.
     */
    public void updateResults(float rodShaftValue) {

        Cursor cursor = oringprovider.getAllValueDependsOnRodShaftValue(rodShaftValue, dimensionsUnit, selingType);

        if (cursor != null) {

            currentActivity.startManagingCursor(cursor);

            if (cursor.moveToFirst()) {

                int count = cursor.getCount();
                if (count > 0) {

                    Cursor crossSectionCursor = oringprovider.getAllValueDependsOnRodShaftValue(rodShaftValue, dimensionsUnit, selingType);
                    inflatedRadioButton(count, crossSectionCursor);
                    crossSectionCursor.close();

                }

                String dimensions = Utils.makeDimensionsStrinFormate(cursor.getFloat(cursor
                        .getColumnIndex("inside_diameter")), cursor.getFloat(cursor
                        .getColumnIndex("cross_section")), dimensionsUnit, mesurementunits);
                dimensionsText.setText(dimensions);

                String b1GrooveWidthValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("groove_width")), mesurementunits, dimensionsUnit);
                String d3GrooveValue = Utils.resultFormat(
                        cursor.getFloat(cursor.getColumnIndex("groove")), mesurementunits,
                        dimensionsUnit);
                String d4BoreValue = Utils.resultFormat(cursor.getFloat(cursor.getColumnIndex("bore")),
                        mesurementunits, dimensionsUnit);
                String d5rodShaftValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("rod_shaft")), mesurementunits, dimensionsUnit);
                String r1GrooveRadiusValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("groove_radius")), mesurementunits, dimensionsUnit);
                String d1ORInsideValue = Utils.resultFormat(cursor.getFloat(cursor
                        .getColumnIndex("inside_diameter")), mesurementunits, dimensionsUnit);

                // Writes the value back into the field in trimmed form. Once the text watcher is
                // attached, this also refreshes the message.
                inputtext.setText(Utils.fmtTrimTraillingZeros(rodShaftValue, dimensionsUnit));

                 if (viewStubStatus) {
                    innerB1.setText(b1GrooveWidthValue);
                    d3.setText(d3GrooveValue);
                    d4.setText(d4BoreValue);
                    d5.setText(d5rodShaftValue);
                    r1.setText(r1GrooveRadiusValue);
                    d1.setText(d1ORInsideValue);
                } else {

                    b1GrooveWidthInner.setText(b1GrooveWidthValue);
                    d3Groove.setText(d3GrooveValue);
                    d4Bore.setText(d4BoreValue);
                    d5rodShaft.setText(d5rodShaftValue);
                    r1GrooveRadius.setText(r1GrooveRadiusValue);
                    d1ORInside.setText(d1ORInsideValue);
                    oRingSizeCode.setText(String.format("%03d",Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("code") ) ) )  );
                }

            }

            SharedPreferences sharedPrefrences = currentActivity.getSharedPreferences("Oring_Prefrences",
                    Context.MODE_PRIVATE);
            int crossSectionInner = sharedPrefrences.getInt("CROSS_SECTION_STATE_INNER", 0);

            // radio1 is checked first, so that checking a different saved button is a change that
            // fires the group listener, which redraws for that cross section. When the saved index
            // is 0, the labels already show the first row, which is crossSectionValues[0].
            RadioButton savedRadio = (RadioButton) radioGroup.getChildAt(crossSectionInner);

            radio1.setChecked(true);
            savedRadio.setChecked(true);

        }

    }

    /**
     * Rebuilds the cross-section buttons: all four are hidden, and then the first count buttons
     * are shown with a value and unit. For example, 2.5 with " mm" gives "2.5 mm", and 3.0 gives
     * "3.0 mm". Exactly four buttons use the FontStyle size; any other count uses 14sp.
     */
    private void inflatedRadioButton(int count, Cursor cursor) {

        radio1.setVisibility(View.GONE);
        radio2.setVisibility(View.GONE);
        radio3.setVisibility(View.GONE);
        radio4.setVisibility(View.GONE);

        crossSectionValues = new float[count];

        if (count == 4) {

            radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontStyle.radioBtnTxtSize);
            radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontStyle.radioBtnTxtSize);
            radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontStyle.radioBtnTxtSize);
            radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontStyle.radioBtnTxtSize);

        } else {

            radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        int j = 0;
        // Copies each row's cross_section in row order, so index j matches button j+1.
        while (cursor.moveToNext()) {

            crossSectionValues[j] = cursor.getFloat(cursor.getColumnIndex("cross_section"));
            j++;

        }

        for (int i = 1; i <= count; i++) {

            switch (i) {
            case 1:

                radio1.setVisibility(View.VISIBLE);
                radio1.setText(crossSectionValues[0] + mesurementunits);
                break;
            case 2:

                radio2.setVisibility(View.VISIBLE);
                radio2.setText(crossSectionValues[1] + mesurementunits);

                break;
            case 3:

                radio3.setVisibility(View.VISIBLE);
                radio3.setText(crossSectionValues[2] + mesurementunits);

                break;
            case 4:

                radio4.setVisibility(View.VISIBLE);
                radio4.setText(crossSectionValues[3] + mesurementunits);

                break;

            // Positions beyond four only re-apply the first button's label.
            default:

                radio1.setVisibility(View.VISIBLE);
                radio1.setText(crossSectionValues[0] + mesurementunits);

                break;
            }

        }

    }

    /**
     * find the vies based on its id
     */
    private void findViews() {

        // Views are looked up in the activity's hierarchy rather than in this fragment's view, so
        // they must already be attached, as they are by onActivityCreated.
        messageText = (TextView) currentActivity.findViewById(R.id.inner_message_text);
        dimensionsText = (TextView) currentActivity.findViewById(R.id.inner_textDimension);
        b1GrooveWidthInner = (TextView) currentActivity.findViewById(R.id.inner_text_b1);
        d3Groove = (TextView) currentActivity.findViewById(R.id.inner_text_d3);
        h9Text = (TextView) currentActivity.findViewById(R.id.inner_text_h9);
        d4Bore = (TextView) currentActivity.findViewById(R.id.inner_text_d4);
        d5rodShaft = (TextView) currentActivity.findViewById(R.id.inner_text_d5);
        r1GrooveRadius = (TextView) currentActivity.findViewById(R.id.inner_text_r1);
        d1ORInside = (TextView) currentActivity.findViewById(R.id.inner_text_d1);
        oRingSizeCode = (TextView) currentActivity.findViewById(R.id.inner_text_oring_sizeCode);
        inputtext = (EditTextBackEvent) currentActivity.findViewById(R.id.inner_edit_text_input);
        inputtextStatic = inputtext;
        radioGroup = (RadioGroup) currentActivity.findViewById(R.id.inner_cross_section_radio_group);
        radio1 = (RadioButton) currentActivity.findViewById(R.id.inner_radio1);
        radio2 = (RadioButton) currentActivity.findViewById(R.id.inner_radio2);
        radio3 = (RadioButton) currentActivity.findViewById(R.id.inner_radio3);
        radio4 = (RadioButton) currentActivity.findViewById(R.id.inner_radio4);

    }

    /**
     * Picks the found message, showing the nearest value, or the not-found message, showing both
     * the typed and the nearest value. Every comma in the finished text is then turned into a dot.
     */
    private String getMessage(float valueNearest, float valueEnterdByUser, boolean matches) {
        StringBuilder builder = new StringBuilder();
        if (matches) {

            builder.append(getResources().getString(R.string.message_found,
                    Utils.fmtTrimTraillingZeros(valueNearest, dimensionsUnit), mesurementunits).replace(",", "."));
        } else {

            builder.append(getResources().getString(R.string.message_not_found,
                    Utils.messageFormat(valueEnterdByUser, dimensionsUnit), mesurementunits,
                    Utils.fmtTrimTraillingZeros(valueNearest, dimensionsUnit), mesurementunits)
                    .replace(",", "."));
        }

        return builder.toString();

    }

    /**
     * Hides the keyboard and commits the current input. It needs im and inputtextStatic from an
     * instance that has already run onActivityCreated.
     */
    public static void tabChangedInner() {

        im.hideSoftInputFromWindow(inputtextStatic.getWindowToken(), 0);
        inputtextStatic.onEditorAction(EditorInfo.IME_ACTION_DONE);

    }

    /**
     * Finds the labels drawn over the image. It is called only when the image side is shown, and
     * until then these fields are null. In inch mode each label gets 8 pixels of left padding.
     */
    private void findImageViewsView() {

        innerB1 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_b1);
        d1 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_d1);
        d3 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_d3);
        d4 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_d4);
        d5 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_d5);
        r1 = (TextView) currentActivity.findViewById(R.id.inner_image_represantation_r1);

        if (dimensionsUnit == 1) {

            innerB1.setPadding(8, 0, 0, 0);
            d1.setPadding(8, 0, 0, 0);
            d3.setPadding(8, 0, 0, 0);
            d4.setPadding(8, 0, 0, 0);
            d5.setPadding(8, 0, 0, 0);
            r1.setPadding(8, 0, 0, 0);

        }

    }

    /**
     * Only changes the field; the unit suffix, input type and labels keep the values set in
     * onActivityCreated until that runs again.
     */
    public void setDimensionUnit(int unit) {
        dimensionsUnit = unit;

    }

}
