/*
 * Lets the user look up an outer-seal housing either by typing a diameter or by typing a size
 * code, and fills a result panel from StandardsDatabase with groove width, groove, bore, rod
 * shaft, groove radius, inside diameter and part number. The diameter path runs
 * applyDiameterInput, which finds the nearest rod shaft and hands it to showCrossSection; that
 * method lists up to five cross-section radios, and picking one calls selectCrossSection. The
 * size-code path runs applySizeCodeInput, which shows one cross-section and, when several rows
 * match, a rod-shaft spinner. Two TextWatchers give live feedback while typing, but only while the
 * tab-changed flag is clear. Inputs, the chosen radio and the spinner position are kept in the
 * "Oring_Prefrences" SharedPreferences so onActivityCreated can restore them. Many views and flags
 * are static and so are shared by every instance; bindViews must run first, and the watchers are
 * attached last.
 */
package app.materials;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.StandardsDatabase;
import app.keypad.KeypadPopup;
import app.measure.ExtraKeys;
import app.measure.ScreenLayout;
import app.measure.UnitUtils;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;

/**
 * A Fragment that drives both lookup paths. Most view fields are static, so a new instance
 * overwrites what an older one bound, and bindViews refreshes them from the current view each time
 * onActivityCreated runs.
 */
public class OuterSealFragment extends Fragment {
    /**
     * Rod shaft value from the last diameter lookup. It is static, so it outlives the view, and
     * onActivityCreated redraws it through showCrossSection; resetInputs sets it back to 0.
     */
    public static float rodShaftValue;
    /**
     * Custom keypads that the touch listeners attach to the two edits. Each touch builds a new
     * popup, and both the contentPanel listener and resetInputs hide whichever one is showing.
     */
    public static KeypadPopup diameterKeypad;
    public static KeypadPopup sizeCodeKeypad;
    /**
     * diameterWatcher sets this just before it rewrites the field with truncated text. The nested
     * watcher call sees it, skips truncation and clears it again.
     */
    static boolean reformatting;
    /**
     * True while the size-code field is the active input. diameterWatcher then skips the summary,
     * so a diameter that a size-code lookup writes gets no summary.
     */
    static boolean sizeCodeActive;
    /**
     * Records which edit was touched last. The watchers use it to pick which of the two fields to
     * lock, and the contentPanel listener uses it to pick which keypad to hide and which apply
     * method to run.
     */
    static boolean sizeCodeFocused;
    /**
     * Shared "Oring_Prefrences" store, reloaded in onActivityCreated, onResume and the diameter
     * touch listener. Every write in this class uses commit, so each value is written
     * synchronously before the next read.
     */
    private static SharedPreferences prefs;
    private static RelativeLayout spinnerPanel;
    private static RelativeLayout contentPanel;
    private static LinearLayout diameterBox;
    private static LinearLayout sizeCodePanel;
    private static LinearLayout diameterKeypadPanel;
    private static RelativeLayout resultPanel;
    /**
     * The two input edits. Each gets a watcher, a touch listener that opens its keypad and a key
     * listener for the keypad's done key.
     */
    private static EditText diameterEdit;
    private static EditText sizeCodeEdit;
    private static TextView statusText;
    private static TextView insideDiameterText;
    private static TextView summaryText;
    private static TextView grooveWidthText;
    private static TextView partNumberText;
    private static TextView grooveText;
    private static TextView boreText;
    private static TextView rodShaftText;
    private static TextView grooveRadiusText;
    private static TextView unitText;
    /**
     * A new instance is built in each onActivityCreated. showCrossSection checks it for null, so a
     * call made before that does nothing.
     */
    private static StandardsDatabase database;
    /**
     * Dividers between radios: the first four belong to the cross-section group, and the fifth to
     * eighth belong to the single-section group.
     */
    View firstDivider;
    View secondDivider;
    View thirdDivider;
    View fourthDivider;
    View sixthDivider;
    View seventhDivider;
    View eighthDivider;
    /**
     * Kept in fields so onDestroyView can remove exactly the instances that onActivityCreated
     * added.
     */
    TextWatcher sizeCodeWatcher;
    TextWatcher diameterWatcher;
    /**
     * Holds the nearest-rod-shaft cursor only inside applyDiameterInput, which closes it and sets
     * it back to null.
     */
    Cursor diameterCursor;
    FrameLayout rootFrame;
    View fifthDivider;
    /**
     * Cross-section of each housing row found by showCrossSection, in query order. Radio N shows
     * entry N-1, except when there is a single row, which sits on the second radio.
     */
    float[] crossSections;
    /**
     * setupSingleSectionRadios fills both arrays from the same size-code rows, so index i in each
     * describes one row; rodShaftValues then feeds populateSpinner.
     */
    float[] crossSectionValues;
    float[] rodShaftValues;
    Spinner sizeSpinner;
    /**
     * Spinner labels built from rodShaftValues, one label per row.
     */
    String[] sizeOptions;
    /**
     * 0 selects millimetres and any other value selects inches, read from "DIMENSION_UNIT". It
     * picks the suffix, the keypad layout, the decimal limits and the 500 or 20 cap.
     */
    private int dimensionUnit;
    private String unitSuffix;
    private RadioGroup crossSectionGroup;
    private RadioGroup singleSectionGroup;
    private ImageView summaryIcon;
    private ImageView statusIcon;
    private RadioButton crossSectionRadio1;
    private RadioButton crossSectionRadio2;
    private RadioButton crossSectionRadio3;
    private RadioButton crossSectionRadio4;
    private RadioButton crossSectionRadio5;
    private RadioButton singleRadio1;
    private RadioButton singleRadio2;
    private RadioButton singleRadio3;
    private RadioButton singleRadio4;
    private RadioButton singleRadio5;
    /**
     * Spinner width, taken from ScreenLayout.maxDialogWidth once when the fragment object is
     * built.
     */
    private final int spinnerWidth = ScreenLayout.maxDialogWidth;
    /**
     * Restore inputs read in onActivityCreated: the last diameter and size code, and whether each
     * was committed through its apply method.
     */
    String savedSizeCode;
    String savedDiameter;
    boolean diameterSaved;
    /**
     * Mirrors ExtraKeys.tabChangedKey. While it is true, both watchers skip live lookups and
     * applySizeCodeInput shows a miss without red highlights. A touch on either edit, resetInputs
     * and onDestroyView all clear it.
     */
    boolean hasSavedInput;
    boolean sizeCodeSaved;
    boolean resetPending;
    /**
     * Seal type passed to every database query; onActivityCreated sets it to 0 before any lookup
     * runs.
     */
    public int sealType;

    /**
     * find all views
     */

    private void bindViews() {
        // Every lookup goes through getView(), so this must run before any other method touches the
        // static view fields.
        spinnerPanel = (RelativeLayout) getView().findViewById(R.id.spinnerPanel);
        sizeSpinner = (Spinner) getView().findViewById(R.id.sizeSpinner);
        unitText = (TextView) getView().findViewById(R.id.unitText);
        diameterEdit = (EditText) getView().findViewById(R.id.diameterEdit);
        sizeCodePanel = (LinearLayout) getView().findViewById(R.id.sizeCodePanel);
        diameterKeypadPanel = (LinearLayout) getView().findViewById(R.id.diameterKeypadPanel);
        resultPanel = (RelativeLayout) getView().findViewById(R.id.resultPanel);
        contentPanel = (RelativeLayout) getView().findViewById(R.id.contentPanel);
        rootFrame = (FrameLayout) getView().findViewById(R.id.top_framelayout);
        diameterBox = (LinearLayout) getView().findViewById(R.id.diameterBox);
        summaryText = (TextView) getView().findViewById(R.id.summaryText);
        statusText = (TextView) getView().findViewById(R.id.statusText);
        insideDiameterText = (TextView) getView().findViewById(R.id.insideDiameterText);
        crossSectionGroup = (RadioGroup) getView().findViewById(R.id.crossSectionGroup);
        singleSectionGroup = (RadioGroup) getView().findViewById(R.id.singleSectionGroup);
        crossSectionRadio1 = (RadioButton) getView().findViewById(R.id.crossSectionRadio1);
        crossSectionRadio2 = (RadioButton) getView().findViewById(R.id.crossSectionRadio2);
        crossSectionRadio3 = (RadioButton) getView().findViewById(R.id.crossSectionRadio3);
        crossSectionRadio4 = (RadioButton) getView().findViewById(R.id.crossSectionRadio4);
        crossSectionRadio5 = (RadioButton) getView().findViewById(R.id.crossSectionRadio5);
        singleRadio1 = (RadioButton) getView().findViewById(R.id.singleRadio1);
        singleRadio2 = (RadioButton) getView().findViewById(R.id.singleRadio2);
        singleRadio3 = (RadioButton) getView().findViewById(R.id.singleRadio3);
        singleRadio4 = (RadioButton) getView().findViewById(R.id.singleRadio4);
        singleRadio5 = (RadioButton) getView().findViewById(R.id.singleRadio5);
        sizeCodeEdit = (EditText) getView().findViewById(R.id.sizeCodeEdit);
        partNumberText = (TextView) getView().findViewById(R.id.partNumberText);
        grooveWidthText = (TextView) getView().findViewById(R.id.grooveWidthText);
        grooveText = (TextView) getView().findViewById(R.id.grooveText);
        boreText = (TextView) getView().findViewById(R.id.boreText);
        rodShaftText = (TextView) getView().findViewById(R.id.rodShaftText);
        grooveRadiusText = (TextView) getView().findViewById(R.id.grooveRadiusText);
        summaryIcon = (ImageView) getView().findViewById(R.id.summaryIcon);
        statusIcon = (ImageView) getView().findViewById(R.id.statusIcon);
        firstDivider = getView().findViewById(R.id.firstDivider);
        secondDivider = getView().findViewById(R.id.secondDivider);
        thirdDivider = getView().findViewById(R.id.thirdDivider);
        fourthDivider = getView().findViewById(R.id.fourthDivider);
        fifthDivider = getView().findViewById(R.id.fifthDivider);
        sixthDivider = getView().findViewById(R.id.sixthDivider);
        seventhDivider = getView().findViewById(R.id.seventhDivider);
        eighthDivider = getView().findViewById(R.id.eighthDivider);

    }

    /**
     * build the summary text for the entered diameter and colour the input accordingly
     *
     * @param rodShaft rod shaft value
     * @param enter    the input value by user
     * @param doesHave whether a housing exists for the entered value
     * @return summary text with "," replaced by "."
     */

    private String buildSummary(float rodShaft, float enter, boolean doesHave) {


        String message;

        // When a housing exists, the input outline and keypad panel turn green with a check icon
        // and the message reports the nearest rod shaft. Otherwise they turn red with an error
        // icon, and the message names both the entered value and the nearest rod shaft.
        if (doesHave) {
            diameterEdit.setBackgroundResource(R.drawable.input_outline_green);
            summaryText.setTextColor(getResources().getColor(R.color.textColor));
            diameterKeypadPanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightGreen));

            summaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkmark_filled));

            // The rod shaft goes through formatValue and, in the miss case, the entered number
            // goes through formatNumber; each is followed by the unit suffix.
            message = getResources().getString(R.string.summary_rod_shaft_success,
                UnitUtils.formatValue(rodShaft, dimensionUnit), unitSuffix);
        } else {
            diameterEdit.setBackgroundResource(R.drawable.input_outline_red);
            diameterKeypadPanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightRed));

            summaryText.setTextColor(getResources().getColor(R.color.textColor));

            summaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_errormark_filled));

            message = getResources().getString(R.string.summary_rod_shaft_Well,
                UnitUtils.formatNumber(enter, dimensionUnit), unitSuffix,

                UnitUtils.formatValue(rodShaft, dimensionUnit), unitSuffix);
        }
        // Replaces every comma in the whole message, label text included, so a locale that writes
        // 12,5 shows 12.5.
        return message.replace(",", ".");
    }

    private void populateSpinner() {
        // One label per rod shaft. Millimetres are rounded to whole numbers, so 12.7 becomes "13",
        // while inches keep the float text, so 0.5 stays "0.5".
        sizeOptions = new String[rodShaftValues.length];
        for (int i = 0; i < rodShaftValues.length; i++) {
            if (dimensionUnit == 0) {
                sizeOptions[i] = Math.round(rodShaftValues[i]) + "";

            } else {
                sizeOptions[i] = rodShaftValues[i] + "";
            }
        }
        // The spinner takes the place of the diameter field in the layout; resetInputs and the
        // one-row case of applySizeCodeInput swap them back.
        diameterEdit.setVisibility(View.GONE);
        spinnerPanel.setVisibility(View.VISIBLE);
        spinnerPanel.setBackgroundResource(R.drawable.select_outline);
        sizeCodeEdit.setBackgroundResource(R.drawable.select_outline);
        // Sets the width on the spinner's existing layout params object.
        ViewGroup.LayoutParams layoutParams = sizeSpinner.getLayoutParams();
        layoutParams.width = spinnerWidth;
        OptionAdapter adapter = new OptionAdapter(getActivity(), R.layout.spinner_item, sizeOptions);
        sizeSpinner.setAdapter(adapter);
        sizeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen position under spinnerListItemKey, so OptionAdapter can
                // highlight that row in the drop-down.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(ExtraKeys.spinnerListItemKey, position);
                editor.commit();

                Log.v("item", (String) parent.getItemAtPosition(position));

                // The label text goes to the query as it appears, so in millimetres the rounded
                // whole number is what is looked up.
                String selectedRodShaft = (String) parent.getItemAtPosition(position);
                // With no size code there is nothing to look up, and Integer.parseInt needs the
                // field to hold digits.
                if (!sizeCodeEdit.getText().toString().isEmpty()) {
                    Cursor cursor = database.queryHousingByRodShaft(sealType, dimensionUnit, Integer.parseInt(sizeCodeEdit.getText().toString()), selectedRodShaft);
                    if (cursor != null) {
                        // Only the first returned row fills the result fields; when no row is
                        // found, the fields keep their previous values.
                        if (cursor.moveToFirst()) {
                            float mG = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                            float GR = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                            float bMax = cursor.getFloat(cursor.getColumnIndex("bore"));
                            float gMin = cursor.getFloat(cursor.getColumnIndex("groove"));
                            float rodShaftMax = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                            float D1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));

                            float cs = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                            final String mGS = UnitUtils.formatWithUnit(mG, unitSuffix, dimensionUnit);
                            final String GRS = UnitUtils.formatWithUnit(GR, unitSuffix, dimensionUnit);
                            final String bMaxS = UnitUtils.formatWithUnit(bMax, unitSuffix, dimensionUnit);
                            final String gMinS = UnitUtils.formatWithUnit(gMin, unitSuffix, dimensionUnit);
                            final String rodShaftMaxS = UnitUtils.formatWithUnit(rodShaftMax, unitSuffix, dimensionUnit);
                            // Inside diameter and cross-section are formatted together into one
                            // string.
                            final String d1 = UnitUtils.formatDimensions(D1, cs, dimensionUnit, unitSuffix);

                            insideDiameterText.setText(d1);
                            grooveWidthText.setText(getResources().getString(R.string.groove_width, mGS));
                            grooveText.setText(getResources().getString(R.string.d2, gMinS));
                            boreText.setText(getResources().getString(R.string.d3, bMaxS));
                            rodShaftText.setText(getResources().getString(R.string.d4_0, rodShaftMaxS));
                            grooveRadiusText.setText(getResources().getString(R.string.groove_radius, GRS));
                            // The enable background marks the five fields as holding values;
                            // resetInputs switches them back to the disable background.
                            grooveWidthText.setBackgroundResource(R.drawable.texview_enablebg);
                            grooveText.setBackgroundResource(R.drawable.texview_enablebg);
                            boreText.setBackgroundResource(R.drawable.texview_enablebg);
                            rodShaftText.setBackgroundResource(R.drawable.texview_enablebg);
                            grooveRadiusText.setBackgroundResource(R.drawable.texview_enablebg);
                        }
                        // Closed whether or not a row was found.
                        cursor.close();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows one cross-section radio button per housing found for the entered diameter
     */

    private void setupCrossSectionRadios(int rowCount, Cursor cursor) {
        // All five radios start invisible, so radios left over from an earlier, larger result do
        // not remain on screen.
        crossSectionRadio1.setVisibility(View.INVISIBLE);
        crossSectionRadio2.setVisibility(View.INVISIBLE);
        crossSectionRadio3.setVisibility(View.INVISIBLE);
        crossSectionRadio4.setVisibility(View.INVISIBLE);
        crossSectionRadio5.setVisibility(View.INVISIBLE);
        // The cursor must still stand before its first row, as the fresh cursor from
        // showCrossSection does, because the loop reads forward from the current position with
        // moveToNext. Rows beyond the fifth are stored but never shown.
        crossSections = new float[rowCount];
        // Fill the array with data from the cursor
        int index = 0;
        while (cursor.moveToNext()) {
            crossSections[index] = cursor.getFloat(cursor.getColumnIndex("cross_section"));
            index++;
        }
        // Layout depends on the row count. One row sits on the second radio inside a
        // single-outline box with no dividers. Two rows use radios 1 and 2 with 150 side margins.
        // Three, four, and five or more rows fill radios from the left and add dividers between
        // them.
        if (rowCount == 1) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);

            crossSectionGroup.setBackgroundResource(R.drawable.input_outline_single);

            crossSectionRadio2.setVisibility(View.VISIBLE);
            crossSectionRadio2.setText(crossSections[0] + " " + unitSuffix);

            crossSectionRadio1.setVisibility(View.INVISIBLE);
            crossSectionRadio3.setVisibility(View.INVISIBLE);
            crossSectionRadio4.setVisibility(View.GONE);
            crossSectionRadio5.setVisibility(View.GONE);
            firstDivider.setVisibility(View.INVISIBLE);
            secondDivider.setVisibility(View.INVISIBLE);
            thirdDivider.setVisibility(View.INVISIBLE);
            fourthDivider.setVisibility(View.INVISIBLE);
            // Checking a radio sets the selection. Once the group's listener is attached, a change
            // of the checked button also runs selectCrossSection through that listener.
            crossSectionRadio2.setChecked(true);
            crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColor));

            // The unused radios are disabled, so they cannot be picked even where they still take
            // up space as INVISIBLE.
            crossSectionRadio4.setEnabled(false);
            crossSectionRadio5.setEnabled(false);
            crossSectionRadio3.setEnabled(false);
            crossSectionRadio1.setEnabled(false);

        } else if (rowCount == 2) {
            // With two options the margins are 150 on both sides, narrowing the box compared with
            // the 25 used for every other count.
            UnitUtils.setViewMargins(crossSectionGroup, 150, 30, 150, 0);

            crossSectionGroup.setBackgroundResource(R.drawable.input_outline_double);

            crossSectionRadio1.setVisibility(View.VISIBLE);
            crossSectionRadio1.setText(crossSections[0] + " " + unitSuffix);
            crossSectionRadio2.setVisibility(View.VISIBLE);
            crossSectionRadio2.setText(crossSections[1] + " " + unitSuffix);
            crossSectionRadio3.setVisibility(View.GONE);
            crossSectionRadio4.setVisibility(View.GONE);
            crossSectionRadio5.setVisibility(View.GONE);
            crossSectionRadio1.setChecked(true);
            crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColor));

            crossSectionRadio4.setEnabled(false);
            crossSectionRadio5.setEnabled(false);
            crossSectionRadio2.setEnabled(true);
            crossSectionRadio1.setEnabled(true);
            crossSectionRadio3.setEnabled(false);
            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.GONE);
            thirdDivider.setVisibility(View.GONE);
            fourthDivider.setVisibility(View.GONE);


        } else if (rowCount == 3) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);

            crossSectionGroup.setBackgroundResource(R.drawable.input_outline_double);
            crossSectionRadio1.setVisibility(View.VISIBLE);
            crossSectionRadio1.setText(crossSections[0] + " " + unitSuffix);
            crossSectionRadio2.setVisibility(View.VISIBLE);
            crossSectionRadio2.setText(crossSections[1] + " " + unitSuffix);
            crossSectionRadio3.setVisibility(View.VISIBLE);
            crossSectionRadio3.setText(crossSections[2] + " " + unitSuffix);
            crossSectionRadio4.setVisibility(View.GONE);
            crossSectionRadio5.setVisibility(View.GONE);
            crossSectionRadio1.setChecked(true);
            crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColor));

            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
            thirdDivider.setVisibility(View.GONE);


            crossSectionRadio2.setEnabled(true);
            crossSectionRadio1.setEnabled(true);
            crossSectionRadio3.setEnabled(true);
            crossSectionRadio4.setEnabled(false);
            crossSectionRadio5.setEnabled(false);
        } else if (rowCount == 4) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);

            crossSectionGroup.setBackgroundResource(R.drawable.input_outline_double);
            crossSectionRadio1.setVisibility(View.VISIBLE);
            crossSectionRadio1.setText(crossSections[0] + " " + unitSuffix);
            crossSectionRadio2.setVisibility(View.VISIBLE);
            crossSectionRadio2.setText(crossSections[1] + " " + unitSuffix);
            crossSectionRadio3.setVisibility(View.VISIBLE);
            crossSectionRadio3.setText(crossSections[2] + " " + unitSuffix);
            crossSectionRadio4.setVisibility(View.VISIBLE);
            crossSectionRadio4.setText(crossSections[3] + " " + unitSuffix);
            crossSectionRadio5.setVisibility(View.GONE);
            crossSectionRadio1.setChecked(true);
            crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColor));
            crossSectionRadio2.setEnabled(true);
            crossSectionRadio1.setEnabled(true);
            crossSectionRadio3.setEnabled(true);
            crossSectionRadio4.setEnabled(true);
            crossSectionRadio5.setEnabled(false);
            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
            thirdDivider.setVisibility(View.VISIBLE);


        } else {
            // Reached for five or more rows; only the first five cross-sections get a radio.
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.input_outline_double);

            crossSectionRadio1.setVisibility(View.VISIBLE);
            crossSectionRadio1.setText(crossSections[0] + " " + unitSuffix);
            crossSectionRadio2.setVisibility(View.VISIBLE);

            crossSectionRadio2.setText(crossSections[1] + " " + unitSuffix);
            crossSectionRadio3.setVisibility(View.VISIBLE);
            crossSectionRadio3.setText(crossSections[2] + " " + unitSuffix);
            crossSectionRadio4.setVisibility(View.VISIBLE);
            crossSectionRadio4.setText(crossSections[3] + " " + unitSuffix);
            crossSectionRadio5.setVisibility(View.VISIBLE);
            crossSectionRadio5.setText(crossSections[4] + " " + unitSuffix);

            crossSectionRadio1.setChecked(true);
            crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColor));
            crossSectionRadio2.setEnabled(true);
            crossSectionRadio1.setEnabled(true);
            crossSectionRadio3.setEnabled(true);
            crossSectionRadio4.setEnabled(true);
            crossSectionRadio5.setEnabled(true);

            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
            thirdDivider.setVisibility(View.VISIBLE);
            fourthDivider.setVisibility(View.VISIBLE);


        }
    }

    private void setupSingleSectionRadios(int rowCount, Cursor cursor) {
        // The same reset as for the cross-section radios, applied to the single-section group.
        singleRadio1.setVisibility(View.INVISIBLE);
        singleRadio2.setVisibility(View.INVISIBLE);
        singleRadio3.setVisibility(View.INVISIBLE);
        singleRadio4.setVisibility(View.INVISIBLE);
        singleRadio5.setVisibility(View.INVISIBLE);

        crossSectionValues = new float[rowCount];
        rodShaftValues = new float[rowCount];

        int index = 0;
        // Reads every row from the cursor's current position, so the caller passes a cursor that
        // has not yet been moved.
        while (cursor.moveToNext()) {
            crossSectionValues[index] = cursor.getFloat(cursor.getColumnIndex("cross_section"));
            rodShaftValues[index] = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));

            index++;
        }
        // Whatever the number of rows, only the second radio is shown: it carries the first row's
        // cross-section and is checked. With zero rows, all five radios stay invisible.
        if (rowCount != 0) {
            singleRadio2.setVisibility(View.VISIBLE);
            singleRadio2.setText(crossSectionValues[0] + " " + unitSuffix);
            singleRadio2.setTextColor(getResources().getColor(R.color.textColor));
            singleRadio1.setVisibility(View.INVISIBLE);
            singleRadio3.setVisibility(View.INVISIBLE);
            singleRadio4.setVisibility(View.GONE);
            singleRadio5.setVisibility(View.GONE);
            // Dividers five to eight belong to this group. All are hidden, because one option has
            // no gaps to separate.
            fifthDivider.setVisibility(View.INVISIBLE);
            sixthDivider.setVisibility(View.INVISIBLE);
            seventhDivider.setVisibility(View.INVISIBLE);
            eighthDivider.setVisibility(View.INVISIBLE);
            singleRadio4.setEnabled(false);
            singleRadio5.setEnabled(false);
            singleRadio3.setEnabled(false);
            singleRadio1.setEnabled(false);
            singleRadio2.setChecked(true);
            singleRadio2.setTextColor(getResources().getColor(R.color.textColor));
        }
    }

    private void loadPartNumber(String sizeCode) {
        Cursor cursor = null;
        // An empty code skips the query, so the cursor stays null and the part-number text is left
        // unchanged.
        if (!sizeCode.isEmpty()) {
            cursor = database.queryDimensionsByCode(Integer.parseInt(sizeCode));
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the TSS_Part_No column of the first matching row; when no row is found,
                // the text stays as it was.
                String partNumber = cursor.getString(cursor.getColumnIndex("TSS_Part_No"));
                // The part number is shown only while the diameter field holds text, so an empty
                // diameter also clears it.
                if (!(diameterEdit.getText().toString().isEmpty())) {
                    partNumberText.setText(partNumber);
                } else {
                    partNumberText.setText("");
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs each time the view is recreated: it rebinds the static views, reloads state from
        // preferences and reattaches every listener.
        super.onActivityCreated(savedInstanceState);
        Log.d("outer", "onActivityCreated");
        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.VISIBLE);
        bindViews();
        // The font asset is loaded on every call and applied to both edits and to the five
        // cross-section radios; the single-section radios keep their layout font.
        Typeface fontFile = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");
        diameterEdit.setTypeface(fontFile);
        sizeCodeEdit.setTypeface(fontFile);
        crossSectionRadio1.setTypeface(fontFile);
        crossSectionRadio2.setTypeface(fontFile);
        crossSectionRadio3.setTypeface(fontFile);
        crossSectionRadio4.setTypeface(fontFile);
        crossSectionRadio5.setTypeface(fontFile);

        // Loads the unit and the saved inputs. The two apply methods write the OUTER_* strings and
        // ok flags, and resetInputs clears them.
        prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
        hasSavedInput = prefs.getBoolean(ExtraKeys.tabChangedKey, false);
        savedSizeCode = prefs.getString("OUTER_SIZECODE", "");
        savedDiameter = prefs.getString("OUTER_D4VALUE", "");
        diameterSaved = prefs.getBoolean(ExtraKeys.outerOkKey, false);
        sizeCodeSaved = prefs.getBoolean(ExtraKeys.outerOkSizeCodeKey, false);
        // Both set before the restore block because the queries there use them.
        sealType = 0;
        database = new StandardsDatabase(getActivity());
        if (dimensionUnit == 0) {
            unitSuffix = "mm";
        } else {
            unitSuffix = "in";
        }

        // A saved diameter takes precedence over a saved size code. Each is replayed through its
        // apply method only when its ok flag shows it was committed.
        if (hasSavedInput) {
            if (!(savedDiameter.isEmpty())) {
                diameterEdit.setText(savedDiameter);
                if (diameterSaved) {
                    applyDiameterInput();
                }
            } else {
                if (!(savedSizeCode.isEmpty())) {
                    sizeCodeEdit.setText(savedSizeCode);
                    if (sizeCodeSaved) {
                        applySizeCodeInput();
                    }
                }
            }
        }
        // Whatever the tab flag says, any saved size code is written and applied again. When the
        // block above has already applied a saved code, it is applied a second time here.
        if (!(savedSizeCode.isEmpty())) {
            sizeCodeEdit.setText(savedSizeCode);
            applySizeCodeInput();
        }
        // Sets the suffix again together with the unit label next to the field.
        if (dimensionUnit == 0) {
            unitSuffix = "mm";
            unitText.setText("mm");
        } else {
            unitSuffix = "in";
            unitText.setText("in");
        }

        // Touching the diameter field makes it the active input. The tab flag is cleared so the
        // watchers resume live checks, the size-code panel is hidden and a keypad for the current
        // unit is attached.
        diameterEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ExtraKeys.tabChangedKey, false);
                editor.commit();

                hasSavedInput = prefs.getBoolean(ExtraKeys.tabChangedKey, false);
                sizeCodeActive = false;
                sizeCodeFocused = false;
                // The store and unit are read again, so the keypad layout follows the unit stored
                // at the moment of the touch.
                prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
                dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
                if (!(diameterEdit.getText().toString().isEmpty())) {
                    // Writing the same text back runs diameterWatcher again, now with the tab flag
                    // cleared, so the summary is refreshed for the current value.
                    diameterEdit.setText(diameterEdit.getText().toString());
                } else {
                    diameterEdit.setBackgroundResource(R.drawable.select_outline);
                }
                sizeCodeEdit.setBackgroundResource(R.drawable.input_outline);
                // TYPE_NULL keeps the system keyboard away, so input comes only from the attached
                // KeypadPopup.
                diameterEdit.setInputType(InputType.TYPE_NULL);
                diameterKeypad = dimensionUnit == 0 ? new KeypadPopup(getActivity(), R.id.rootLayout, R.xml.keypad_mm) : new KeypadPopup(getActivity(), R.id.rootLayout, R.xml.keypad_inch_numeric);
                diameterKeypad.attachTo(diameterEdit);
                sizeCodePanel.setVisibility(View.GONE);
                diameterKeypadPanel.setVisibility(View.VISIBLE);
                diameterEdit.requestFocusFromTouch();
                diameterEdit.setCursorVisible(true);
                // Returning false lets the EditText handle the touch itself, so focus and cursor
                // placement still happen.
                return false;
            }
        });

        // The size-code counterpart of the listener above. It marks the code as the active input
        // and always uses the keypad_mm layout, whatever the unit.
        sizeCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ExtraKeys.tabChangedKey, false);
                editor.commit();

                hasSavedInput = prefs.getBoolean(ExtraKeys.tabChangedKey, false);
                sizeCodeActive = true;
                sizeCodeFocused = true;
                diameterEdit.setBackgroundResource(R.drawable.input_outline);
                sizeCodeEdit.setBackgroundResource(R.drawable.select_outline);
                if (!(sizeCodeEdit.getText().toString().isEmpty())) {
                    // Rewriting the same text runs sizeCodeWatcher again, so the valid or invalid
                    // status is redrawn now that live checks are on.
                    sizeCodeEdit.setText(sizeCodeEdit.getText().toString());
                } else {
                    sizeCodeEdit.setBackgroundResource(R.drawable.select_outline);

                }
                sizeCodeEdit.setInputType(InputType.TYPE_NULL);
                sizeCodeKeypad = new KeypadPopup(getActivity(), R.id.rootLayout, R.xml.keypad_mm);
                sizeCodeKeypad.attachTo(sizeCodeEdit);
                diameterKeypadPanel.setVisibility(View.GONE);
                sizeCodePanel.setVisibility(View.VISIBLE);
                sizeCodeEdit.requestFocusFromTouch();
                sizeCodeEdit.setCursorVisible(true);
                return false;
            }
        });

        // key code 999 is sent by the keypad's done key
        sizeCodeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Done commits the code through applySizeCodeInput. Returning false leaves every
                // key, done included, to the default handling as well.
                if (keyCode == KeypadPopup.KEYCODE_DONE) {
                    applySizeCodeInput();
                }
                return false;
            }
        });

        diameterEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Done commits the diameter in the same way, through applyDiameterInput.
                if (keyCode == KeypadPopup.KEYCODE_DONE) {
                    applyDiameterInput();

                }
                return false;
            }
        });

        sizeCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // If the code field gets text while it is the active input, the diameter field is
                // locked. If the text arrives while the diameter is active, as when
                // showCrossSection writes the matching code, the diameter field stays enabled.
                if (s.length() > 0) {// text was entered
                    if (sizeCodeFocused) {
                        diameterEdit.setEnabled(false);
                        diameterEdit.setBackgroundResource(R.drawable.input_outline);
                    } else {
                        diameterEdit.setEnabled(true);
                        diameterEdit.setBackgroundResource(R.drawable.blank_outline);

                    }
                }
                // Live validation runs only while the tab flag is clear. While restored input is
                // on screen, text written into this field shows no status until the user touches
                // an edit.
                if (!hasSavedInput) {
                    if (!(sizeCodeEdit.getText().toString().isEmpty())) {
                        // Any row for this code, seal type and unit counts as valid;
                        // Integer.parseInt needs the field to hold only digits.
                        Cursor cursor = database.queryHousing(sealType, dimensionUnit, Integer.parseInt(sizeCodeEdit.getText().toString()));
                        // In millimetres the outline of the edit also follows the green or red
                        // result; in inches only the status line, the icon and the panel colour
                        // change.
                        if (dimensionUnit == 0) {
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    statusText.setText(getResources().getString(R.string.valid_size_code));
                                    statusText.setTextColor(getResources().getColor(R.color.textColor));
                                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkmark_filled));
                                    sizeCodePanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightGreen));
                                    sizeCodeEdit.setBackgroundResource(R.drawable.input_outline_green);
                                } else {
                                    statusText.setText(getResources().getString(R.string.invalid_size_code));
                                    statusText.setTextColor(getResources().getColor(R.color.textColor));
                                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_errormark_filled));
                                    sizeCodePanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightRed));
                                    sizeCodeEdit.setBackgroundResource(R.drawable.input_outline_red);
                                }
                                cursor.close();
                            }
                        } else {
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    statusText.setText(getResources().getString(R.string.valid_size_code));
                                    statusText.setTextColor(getResources().getColor(R.color.textColor));
                                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkmark_filled));
                                    sizeCodePanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightGreen));
                                } else {
                                    statusText.setText(getResources().getString(R.string.invalid_size_code));
                                    statusText.setTextColor(getResources().getColor(R.color.textColor));
                                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_errormark_filled));
                                    sizeCodePanel.setBackgroundColor(getResources().getColor(R.color.backgroundHightLightRed));
                                }
                                cursor.close();
                            } else {
                                // In inches a null cursor stops here and leaves the status as it
                                // was; in millimetres a null cursor falls through with the same
                                // effect.
                                return;
                            }
                        }

                    } else {
                        // Empty field: a neutral prompt with a grey icon on a neutral panel.
                        statusText.setText(getResources().getString(R.string.enter_size_code));
                        statusText.setTextColor(getResources().getColor(R.color.backgroundHightLightNeutral));
                        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_nosymble_grey));
                        sizeCodePanel.setBackgroundColor(getResources().getColor(R.color.backgroundNeutral));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        diameterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the code watcher. A typed diameter locks the size-code field, while text
                // written during a size-code lookup, such as the bore from applySizeCodeInput,
                // leaves the size-code field enabled.
                if (s.length() > 0) {// text was entered
                    if (sizeCodeFocused) {
                        sizeCodeEdit.setEnabled(true);
                        sizeCodeEdit.setBackgroundResource(R.drawable.blank_outline);
                    } else {
                        sizeCodeEdit.setEnabled(false);
                        sizeCodeEdit.setBackgroundResource(R.drawable.input_outline);
                    }
                }
                if (!hasSavedInput) {
                    String cs = s.toString();
                    // Truncation calls truncateDecimals with (3, 0) for millimetres and (2, 3) for
                    // inches. If the result differs from the input, the flag is set and the text
                    // rewritten; the nested call sees the flag, skips truncation and clears it,
                    // and then this call continues with the rewritten text.
                    if (!TextUtils.isEmpty(cs) && !reformatting) {
                        String formatted;
                        if (dimensionUnit == 0) {
                            formatted = UnitUtils.truncateDecimals(cs, 3, 0);
                        } else {
                            formatted = UnitUtils.truncateDecimals(cs, 2, 3);
                        }
                        if (!formatted.equalsIgnoreCase(cs.toString())) {
                            reformatting = true;
                            diameterEdit.setText(formatted);
                        }

                    } else {
                        // Also reached for empty text, which clears any flag still left set.
                        reformatting = false;
                    }
                    Cursor cursor;
                    float nearestRodShaft = 0;
                    float enteredDiameter;
                    if (dimensionUnit == 0) {
                        if (!TextUtils.isEmpty(diameterEdit.getText().toString())) {
                            enteredDiameter = Float.parseFloat(diameterEdit.getText().toString().trim());
                        } else {
                            enteredDiameter = 0.0f;
                        }
                        // Above 500 mm no query runs and 500 is used as the nearest rod shaft, so
                        // 650 gives 500. At or below the cap, the first row of
                        // queryNearestRodShaft supplies the value, which stays 0 if no row is
                        // found.
                        float rodShaftCap = 500f;
                        if (enteredDiameter > rodShaftCap) {
                            nearestRodShaft = rodShaftCap;
                        } else {
                            cursor = database.queryNearestRodShaft(dimensionUnit, sealType, enteredDiameter);

                            // getResources and the views need an attached fragment. When the
                            // fragment is detached, the cursor is still closed but its value is
                            // ignored.
                            if (isAdded()) {
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        nearestRodShaft = cursor.getFloat(cursor.getColumnIndexOrThrow("rod_shaft"));
                                    }
                                    cursor.close();
                                }
                            } else if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } else {
                        // A lone "." cannot be parsed, so it counts as 0 and the field becomes
                        // "0."; that setText reruns the watcher, which then parses "0." as 0.0.
                        if (!TextUtils.isEmpty(diameterEdit.getText().toString()) && !s.toString().equals(".")) {
                            enteredDiameter = Float.parseFloat(diameterEdit.getText().toString().trim());
                        } else {
                            if (diameterEdit.getText().toString().equals(".")) {
                                diameterEdit.setText("0.");
                            }
                            enteredDiameter = 0.0f;
                        }
                        // The inch cap works the same way: 25 in is treated as a rod shaft of 20.
                        float rodShaftCap = 20f;
                        if (enteredDiameter > rodShaftCap) {
                            nearestRodShaft = rodShaftCap;
                        } else {
                            cursor = database.queryNearestRodShaft(dimensionUnit, sealType, enteredDiameter);

                            if (isAdded()) {
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        nearestRodShaft = cursor.getFloat(cursor.getColumnIndexOrThrow("rod_shaft"));
                                    }
                                    cursor.close();
                                }
                            } else if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }
                    if (isAdded()) {
                        // Empty field: a neutral prompt, a grey icon and the neutral keypad panel
                        // colour.
                        if (diameterEdit.getText().toString().isEmpty()) {
                            summaryText.setText(getResources().getString(R.string.enter_value));
                            summaryText.setTextColor(getResources().getColor(R.color.backgroundHightLightNeutral));
                            diameterKeypadPanel.setBackgroundColor(getResources().getColor(R.color.backgroundNeutral));
                            summaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_nosymble_grey));
                        } else {
                            // Skipped while the size-code field is active, so a diameter written
                            // by a size-code lookup gets no summary.
                            if (!(sizeCodeActive)) {
                                boolean hasHousingStand;

                                if (dimensionUnit == 0) {
                                    // hasHousing decides between green and red; nearestRodShaft
                                    // appears in the message either way.
                                    hasHousingStand = database.hasHousing(dimensionUnit, sealType, enteredDiameter);
                                } else {
                                    hasHousingStand = database.hasHousing(dimensionUnit, sealType, enteredDiameter);

                                }
                                summaryText.setText(buildSummary(nearestRodShaft, enteredDiameter, hasHousingStand));
                            }
                        }
                    }
                    // A setText in this method puts the caret at the start, so it is moved back to
                    // the end after every pass.
                    diameterEdit.setSelection(diameterEdit.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The radio position maps to the same index in crossSections and is saved as
        // CROSS_SECTION_STATE_OUTER, from 0 to 4.
        crossSectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor editor = prefs.edit();
                try {
                    int stateCrossSectionOuter;
                    // The checked radio takes textColor and the other four take
                    // textColorHighlight2; then the matching cross-section is looked up for the
                    // current diameter.
                    if (checkedId == crossSectionRadio1.getId()) {
                        crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColor));
                        crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio3.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio4.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio5.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        stateCrossSectionOuter = 0;
                        selectCrossSection(crossSections[0], sealType);
                        editor.putInt("CROSS_SECTION_STATE_OUTER", 0);
                    } else if (checkedId == crossSectionRadio2.getId()) {
                        crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColor));
                        crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio3.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio4.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio5.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        stateCrossSectionOuter = 1;
                        // A single option sits on this radio, and is crossSections[0].
                        selectCrossSection(crossSections[crossSections.length == 1 ? 0 : 1], sealType);
                    } else if (checkedId == crossSectionRadio3.getId()) {
                        crossSectionRadio3.setTextColor(getResources().getColor(R.color.textColor));
                        crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio4.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio5.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        stateCrossSectionOuter = 2;
                        selectCrossSection(crossSections[2], sealType);
                    } else if (checkedId == crossSectionRadio4.getId()) {
                        crossSectionRadio4.setTextColor(getResources().getColor(R.color.textColor));
                        crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio3.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio5.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        stateCrossSectionOuter = 3;
                        selectCrossSection(crossSections[3], sealType);
                    } else if (checkedId == crossSectionRadio5.getId()) {
                        crossSectionRadio5.setTextColor(getResources().getColor(R.color.textColor));
                        crossSectionRadio4.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio2.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio3.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        crossSectionRadio1.setTextColor(getResources().getColor(R.color.textColorHighlight2));
                        stateCrossSectionOuter = 4;
                        selectCrossSection(crossSections[4], sealType);

                    } else {
                        // An id that matches none of the five, such as -1 after the check is
                        // cleared, changes nothing and saves nothing.
                        return;
                    }
                    editor.putInt("CROSS_SECTION_STATE_OUTER", stateCrossSectionOuter);
                    editor.commit();
                } catch (Exception ex) {
                    // Any exception above falls back to the rod shaft of this tab's last lookup,
                    // and stores state 0.
                    showCrossSection(rodShaftValue, sealType);
                    editor.putInt("CROSS_SECTION_STATE_OUTER", 0);
                    editor.commit();
                }
            }
        });

        // Redraws the result for the static rod shaft of the last diameter lookup. It runs before
        // the watchers are attached, so the text it writes into both edits triggers no live
        // lookup.
        showCrossSection(rodShaftValue, sealType);

        ((FragmentChangeActivity) getActivity()).backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the activity's back button first clears every input and saved value of
                // this tab. Returning false lets the button's own handling run afterwards.
                resetInputs();
                return false;
            }
        });

        //log whether the soft keyboard is open

        contentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the root height with the panel height: a root of 1920 and a panel of
                // 1200 give 720, which is logged as opened. A difference of exactly 100 logs
                // nothing.
                int heightDiff = contentPanel.getRootView().getHeight() - contentPanel.getHeight();
                if (heightDiff > 100) {
                    Log.e("MyActivity", "keyboard opened");
                }
                if (heightDiff < 100) {
                    Log.e("MyActivity", "keyboard closed");
                }
            }
        });

        //listener to close keypad when clicking outside the edittext
        contentPanel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A tap outside the edits closes the keypad of the active input and commits that
                // input, as if done had been pressed.
                if (!sizeCodeFocused) {
                    if ((diameterKeypad != null) && diameterKeypad.isShowing()) {
                        diameterKeypad.hide();
                        applyDiameterInput();
                    }
                }

                if (sizeCodeFocused) {
                    if ((sizeCodeKeypad != null) && sizeCodeKeypad.isShowing()) {
                        sizeCodeKeypad.hide();

                        applySizeCodeInput();
                    }
                }
                // Panels whose field is still empty are hidden, and their outline is cleared.
                if (diameterEdit.getText().toString().isEmpty()) {
                    diameterKeypadPanel.setVisibility(View.GONE);
                    diameterEdit.setBackgroundResource(R.drawable.blank_outline);

                }
                if (sizeCodeEdit.getText().toString().isEmpty()) {
                    sizeCodePanel.setVisibility(View.GONE);
                    sizeCodeEdit.setBackgroundResource(R.drawable.blank_outline);
                }

                return false;
            }
        });

        // Attached last, so the setText calls made by the restore and by showCrossSection above
        // run no live checks.
        diameterEdit.addTextChangedListener(diameterWatcher);
        sizeCodeEdit.addTextChangedListener(sizeCodeWatcher);
    }

    public void resetInputs() {
        // Clears both saved inputs, their ok flags and the tab flag, so the next onActivityCreated
        // restores nothing.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OUTER_D4VALUE", "");
        editor.putString("OUTER_SIZECODE", "");
        editor.putBoolean(ExtraKeys.tabChangedKey, false);
        editor.putBoolean(ExtraKeys.outerOkSizeCodeKey, false);
        editor.putBoolean(ExtraKeys.outerOkKey, false);
        editor.commit();
        // Reads the cleared flag back, so both watchers run live checks again.
        hasSavedInput = prefs.getBoolean(ExtraKeys.tabChangedKey, false);
        // The labels keep their prefixes with an empty value and return to the disabled
        // background.
        grooveWidthText.setText(getResources().getString(R.string.groove_width, ""));
        grooveText.setText(getResources().getString(R.string.d2, ""));
        boreText.setText(getResources().getString(R.string.d3, ""));
        rodShaftText.setText(getResources().getString(R.string.d4_0, ""));
        grooveRadiusText.setText(getResources().getString(R.string.groove_radius, ""));
        grooveWidthText.setBackgroundResource(R.drawable.texview_disablebg);
        grooveText.setBackgroundResource(R.drawable.texview_disablebg);
        boreText.setBackgroundResource(R.drawable.texview_disablebg);
        rodShaftText.setBackgroundResource(R.drawable.texview_disablebg);
        grooveRadiusText.setBackgroundResource(R.drawable.texview_disablebg);
        // While the watchers are attached, clearing the edits runs them, and they show the neutral
        // prompts because the flag is now clear.
        sizeCodeEdit.setText("");
        sizeCodeEdit.setBackgroundResource(R.drawable.blank_outline);
        partNumberText.setText("");
        insideDiameterText.setText("");
        resultPanel.setVisibility(View.INVISIBLE);
        // The static rod shaft goes back to 0, so a recreated view redraws from 0.
        rodShaftValue = 0.0f;
        diameterKeypadPanel.setVisibility(View.GONE);
        sizeCodePanel.setVisibility(View.GONE);
        // The diameter field returns in place of the spinner, and both fields are enabled again
        // with black text.
        diameterEdit.setVisibility(View.VISIBLE);
        spinnerPanel.setVisibility(View.GONE);
        diameterEdit.setText("");
        diameterEdit.setBackgroundResource(R.drawable.blank_outline);
        diameterEdit.setEnabled(true);
        sizeCodeEdit.setEnabled(true);
        diameterEdit.setTextColor(Color.BLACK);
        sizeCodeEdit.setTextColor(Color.BLACK);
        // At most one keypad is hidden per call, and the diameter keypad is checked first.
        if ((diameterKeypad != null) && diameterKeypad.isShowing()) {
            diameterKeypad.hide();
        } else if ((sizeCodeKeypad != null) && sizeCodeKeypad.isShowing()) {
            sizeCodeKeypad.hide();
        }
    }

    /**
     * Lists the housings for a given value, in the order the sorted query returns them, and fills
     * the result from the first row. Callers pass rodShaftValue, so the parameter carries a rod
     * shaft, not a cross-section.
     */
    public void showCrossSection(float crossSection, int sealType) {
        Cursor cursor = null;
        // Before onActivityCreated has built the database, nothing is queried and the view stays
        // as it is.
        if (database != null) {
            cursor = database.queryHousingSorted(crossSection, dimensionUnit, sealType);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    // A second cursor is opened for the radios, because the first one already
                    // stands on row 0 and setupCrossSectionRadios reads forward with moveToNext
                    // from the current position.
                    Cursor cursor2 = database.queryHousingSorted(crossSection, dimensionUnit, sealType);
                    // The cross-section group takes the place of the single-section group that the
                    // size-code path shows.
                    crossSectionGroup.setVisibility(View.VISIBLE);
                    singleSectionGroup.setVisibility(View.GONE);
                    setupCrossSectionRadios(rowCount, cursor2);
                    cursor2.close();
                }

                // The result fields come from the first row, which is also the row the first radio
                // shows when there are two or more rows.
                float d1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                float cs = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                String d1S = UnitUtils.formatDimensions(d1, cs, dimensionUnit, unitSuffix);
                insideDiameterText.setText(d1S);
                float mG = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                float gMin = cursor.getFloat(cursor.getColumnIndex("groove"));
                float bMax = cursor.getFloat(cursor.getColumnIndex("bore"));
                float rodShaftMax = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                float GR = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                float D1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                final String mGS = UnitUtils.formatWithUnit(mG, unitSuffix, dimensionUnit);
                final String GRS = UnitUtils.formatWithUnit(GR, unitSuffix, dimensionUnit);
                final String bMaxS = UnitUtils.formatWithUnit(bMax, unitSuffix, dimensionUnit);
                final String gMinS = UnitUtils.formatWithUnit(gMin, unitSuffix, dimensionUnit);
                final String rodShaftMaxS = UnitUtils.formatWithUnit(rodShaftMax, unitSuffix, dimensionUnit);
                final String d1S2 = UnitUtils.formatWithUnit(D1, unitSuffix, dimensionUnit);

                // The diameter field shows the value passed in, formatted for the unit. After a
                // diameter lookup that is the nearest rod shaft or the cap, not the number the
                // user typed.
                diameterEdit.setText(UnitUtils.formatValue(crossSection, dimensionUnit));
                grooveWidthText.setText(getResources().getString(R.string.groove_width, mGS));
                grooveText.setText(getResources().getString(R.string.d2, gMinS));
                boreText.setText(getResources().getString(R.string.d3, bMaxS));
                rodShaftText.setText(getResources().getString(R.string.d4_0, rodShaftMaxS));
                grooveRadiusText.setText(getResources().getString(R.string.groove_radius, GRS));
                grooveWidthText.setBackgroundResource(R.drawable.texview_enablebg);
                grooveText.setBackgroundResource(R.drawable.texview_enablebg);
                boreText.setBackgroundResource(R.drawable.texview_enablebg);
                rodShaftText.setBackgroundResource(R.drawable.texview_enablebg);
                grooveRadiusText.setBackgroundResource(R.drawable.texview_enablebg);
                // Size codes are zero-padded to three digits: 7 becomes "007" and 123 stays "123".
                String sizeCodeVal = String.format("%03d", Integer.parseInt(cursor.getString(cursor.getColumnIndex("code"))));
                sizeCodeEdit.setText(sizeCodeVal);
                resultPanel.setVisibility(View.VISIBLE);
                // The code field, filled by the lookup, gets the bodyBackground text colour and
                // the plain outline; resetInputs turns its text back to black.
                sizeCodeEdit.setTextColor(getResources().getColor(R.color.bodyBackground));
                sizeCodeEdit.setBackgroundResource(R.drawable.input_outline);
            }
            // Runs even when no row was found, using whatever the code field currently holds.
            loadPartNumber(sizeCodeEdit.getText().toString());
            cursor.close();
        }
    }


    /**
     * Called from the radio listener. It parses the diameter field, so the field must hold a
     * number, which showCrossSection writes there.
     */
    public void selectCrossSection(float crossSection, int sealType) {
        // housing specifications for the entered diameter and the chosen cross-section
        Cursor cursor = database.queryHousingByDimensions(Float.parseFloat(diameterEdit.getText().toString()), dimensionUnit, sealType, crossSection);
        if (cursor != null) {        // Checking whether cursor is not equal to null
            if (cursor.moveToFirst()) {//moving to first element of cursor if it exists
                float d1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                // Getting the specific column of inside diameter´s value from the cursor
                float cs = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                //Getting the specific column of cross-section value from the cursor
                String d1S = UnitUtils.formatDimensions(d1, cs, dimensionUnit, unitSuffix);
                // formatting inside diameter´s value with the given unit and its suffix

                insideDiameterText.setText(d1S);
                //Setting the inside diameter´s value to the assigned view

                float mG = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                // Getting the specific column of groove´s width value from the cursor

                float gMin = cursor.getFloat(cursor.getColumnIndex("groove"));// Getting the specific column of groove value from the cursor

                float bMax = cursor.getFloat(cursor.getColumnIndex("bore"));// Getting the specific column of bore value from the cursor

                float rodShaftMax = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));// Getting the specific column of rodShaft´s value from the cursor


                float GR = cursor.getFloat(cursor.getColumnIndex("groove_radius"));//Getting the specific column of the groove radius value from the cursor

                float D1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));// Getting the specific column of the inside diameter value from the cursor

                final String mGS = UnitUtils.formatWithUnit(mG, unitSuffix, dimensionUnit);// formatting the given grooveWidth value with the given unit and its suffix

                final String GRS = UnitUtils.formatWithUnit(GR, unitSuffix, dimensionUnit);// formatting the given grooveRadius´s value with the given unit and its suffix

                final String bMaxS = UnitUtils.formatWithUnit(bMax, unitSuffix, dimensionUnit);// formatting the given bore´s value with the given unit and its suffix

                final String gMinS = UnitUtils.formatWithUnit(gMin, unitSuffix, dimensionUnit);// formatting the given groove´s value with the given unit and its suffix

                final String rodShaftMaxS = UnitUtils.formatWithUnit(rodShaftMax, unitSuffix, dimensionUnit);// formatting the given rodShaft´s value with the given unit and its suffix

                final String d1S2 = UnitUtils.formatWithUnit(D1, unitSuffix, dimensionUnit);// formatting the given insideDiameter´s value with the given unit and its suffix

                grooveWidthText.setText(getResources().getString(R.string.groove_width, mGS));//setting the formatted GrooveWidth value to the given TextView
                grooveText.setText(getResources().getString(R.string.d2, gMinS));//setting the formatted value to the given TextView
                boreText.setText(getResources().getString(R.string.d3, bMaxS));//setting the formatted value to the given TextView
                rodShaftText.setText(getResources().getString(R.string.d4_0, rodShaftMaxS));//setting the formatted value to the given TextView
                grooveRadiusText.setText(getResources().getString(R.string.groove_radius, GRS));//setting the formatted value to the given TextView
                grooveWidthText.setBackgroundResource(R.drawable.texview_enablebg);
                grooveText.setBackgroundResource(R.drawable.texview_enablebg);
                boreText.setBackgroundResource(R.drawable.texview_enablebg);
                rodShaftText.setBackgroundResource(R.drawable.texview_enablebg);
                grooveRadiusText.setBackgroundResource(R.drawable.texview_enablebg);
                String sizeCodeVal = String.format("%03d", Integer.parseInt(cursor.getString(cursor.getColumnIndex("code"))));//size code as three digits
                sizeCodeEdit.setText(sizeCodeVal);
                // The code field is disabled while its value comes from this lookup.
                sizeCodeEdit.setEnabled(false);
                sizeCodeEdit.setBackgroundResource(R.drawable.input_outline);
                // The part number follows the new code.
                loadPartNumber(sizeCodeEdit.getText().toString());
            }
            cursor.close();
        }
    }

    /**
     * Commits the diameter: it stores the value, clears any saved code and marks the diameter as
     * committed, then looks up and shows the housing.
     */
    public void applyDiameterInput() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OUTER_D4VALUE", diameterEdit.getText().toString());
        editor.putString("OUTER_SIZECODE", "");
        editor.putBoolean(ExtraKeys.outerOkKey, true);
        editor.commit();
        // An empty field re-enables the code field and clears everything through resetInputs,
        // which also removes the values just stored.
        if (!(diameterEdit.getText().toString().length() == 0)) {
            //setting sizeCode editText to disabled
            sizeCodeEdit.setEnabled(false);
            float diameterVal = Float.parseFloat(diameterEdit.getText().toString());
            diameterKeypadPanel.setVisibility(View.GONE);
            float nearestRodShaft = 0;
            if (!(String.valueOf(diameterVal) == null)) {
                if (database != null) {
                    //Calling the method queryNearestRodShaft from Database helper class with arguments
                    diameterCursor = database.queryNearestRodShaft(dimensionUnit, sealType, diameterVal);
                }
            }
            // The rod_shaft column of the nearest-rod-shaft query becomes the static
            // rodShaftValue. The cursor is then closed and the field set to null, so no closed
            // cursor stays in it.
            if (diameterCursor != null) {
                // checking whether that cursor is not equal to null

                nearestRodShaft = diameterCursor.getFloat(diameterCursor.getColumnIndexOrThrow("rod_shaft"));
                //rod shaft value of the nearest housing
                rodShaftValue = nearestRodShaft;
                diameterCursor.close();
                diameterCursor = null;
            }
            // The caps override the lookup: 600 mm becomes 500, and 30 in becomes 20.
            if (dimensionUnit == 0) {
                float rodShaftCap = 500f;
                if (diameterVal > rodShaftCap) {
                    rodShaftValue = rodShaftCap;
                }
            } else {
                float rodShaftCap = 20f;
                if (diameterVal > rodShaftCap) {
                    rodShaftValue = rodShaftCap;
                }
            }
            // Stores state 0, because showCrossSection checks the first radio again.
            SharedPreferences.Editor stateEditor = prefs.edit();
            stateEditor.putInt("CROSS_SECTION_STATE_OUTER", 0);
            stateEditor.commit();
            // Redraws the radios and the result for the rod shaft found, and writes that value
            // back into the diameter field.
            showCrossSection(rodShaftValue, sealType);
            diameterEdit.setSelection(diameterEdit.getText().length());
            // After the commit, the field loses its highlight outline.
            diameterEdit.setBackgroundResource(R.drawable.blank_outline);
        } else {
            sizeCodeEdit.setEnabled(true);
            resetInputs();
        }
    }

    /**
     * Commits the code: it stores the value, clears any saved diameter and marks the code as
     * committed.
     */
    public void applySizeCodeInput() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OUTER_SIZECODE", sizeCodeEdit.getText().toString());
        editor.putString("OUTER_D4VALUE", "");
        editor.putBoolean(ExtraKeys.outerOkSizeCodeKey, true);
        editor.commit();
        if (!(sizeCodeEdit.getText().toString().length() == 0)) {
            // Integer.parseInt needs digits; the empty case is handled in the else branch below.
            Cursor cursor = database.queryHousing(sealType, dimensionUnit, Integer.parseInt(sizeCodeEdit.getText().toString()));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int rowCount = cursor.getCount();
                    if (rowCount > 0) {
                        // Again a fresh cursor, so setupSingleSectionRadios can read every row
                        // from the start.
                        Cursor cursor2 = database.queryHousing(sealType, dimensionUnit, Integer.parseInt(sizeCodeEdit.getText().toString()));
                        resultPanel.setVisibility(View.VISIBLE);
                        crossSectionGroup.setVisibility(View.GONE);
                        singleSectionGroup.setVisibility(View.VISIBLE);
                        sizeCodeEdit.setBackgroundResource(R.drawable.select_outline);
                        setupSingleSectionRadios(rowCount, cursor2);
                        cursor2.close();

                        // With several rows, their rod shafts are offered in the spinner; with one
                        // row, the diameter field stays in its place instead.
                        if (rowCount != 1) {
                            populateSpinner();

                        } else {
                            diameterEdit.setVisibility(View.VISIBLE);
                            spinnerPanel.setVisibility(View.GONE);

                        }
                    }
                    sizeCodePanel.setVisibility(View.GONE);
                    // The diameter field is locked, and the values below come from the first row.
                    diameterEdit.setEnabled(false);
                    float mG = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                    float GR = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                    float bMax = cursor.getFloat(cursor.getColumnIndex("bore"));
                    float gMin = cursor.getFloat(cursor.getColumnIndex("groove"));
                    float rodShaftMax = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                    float d1 = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                    float cs = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                    final String mGS = UnitUtils.formatWithUnit(mG, unitSuffix, dimensionUnit);
                    final String GRS = UnitUtils.formatWithUnit(GR, unitSuffix, dimensionUnit);
                    final String bMaxS = UnitUtils.formatWithUnit(bMax, unitSuffix, dimensionUnit);
                    final String gMinS = UnitUtils.formatWithUnit(gMin, unitSuffix, dimensionUnit);
                    final String rodShaftMaxS = UnitUtils.formatWithUnit(rodShaftMax, unitSuffix, dimensionUnit);
                    final String d1S = UnitUtils.formatDimensions(d1, cs, dimensionUnit, unitSuffix);

                    insideDiameterText.setText(d1S);

                    // The diameter field shows the bore value with the unit suffix text removed,
                    // in the bodyBackground colour.
                    diameterEdit.setText(bMaxS.replace(unitSuffix, ""));
                    diameterEdit.setTextColor(getResources().getColor(R.color.bodyBackground));
                    diameterEdit.setBackgroundResource(R.drawable.input_outline);

                    grooveWidthText.setText(getResources().getString(R.string.groove_width, mGS));
                    grooveText.setText(getResources().getString(R.string.d2, gMinS));
                    boreText.setText(getResources().getString(R.string.d3, bMaxS));
                    rodShaftText.setText(getResources().getString(R.string.d4_0, rodShaftMaxS));
                    grooveRadiusText.setText(getResources().getString(R.string.groove_radius, GRS));
                    grooveWidthText.setBackgroundResource(R.drawable.texview_enablebg);
                    grooveText.setBackgroundResource(R.drawable.texview_enablebg);
                    boreText.setBackgroundResource(R.drawable.texview_enablebg);
                    rodShaftText.setBackgroundResource(R.drawable.texview_enablebg);
                    grooveRadiusText.setBackgroundResource(R.drawable.texview_enablebg);
                    loadPartNumber(sizeCodeEdit.getText().toString());
                } else {
                    // No match: every result field is cleared, the single-section group and the
                    // spinner are hidden, and the diameter field is shown again.
                    diameterEdit.setText("");
                    grooveWidthText.setText("");
                    grooveText.setText("");
                    boreText.setText("");
                    rodShaftText.setText("");
                    grooveRadiusText.setText("");
                    singleSectionGroup.setVisibility(View.GONE);
                    resultPanel.setVisibility(View.INVISIBLE);
                    spinnerPanel.setVisibility(View.GONE);
                    diameterEdit.setVisibility(View.VISIBLE);
                    insideDiameterText.setText("");
                    partNumberText.setText("");
                    // During a restore, the miss is shown quietly with blank outlines. Otherwise
                    // the code field turns red and its panel stays open for a new entry.
                    if (hasSavedInput) {
                        sizeCodeEdit.setBackgroundResource(R.drawable.blank_outline);
                        sizeCodePanel.setVisibility(View.GONE);
                        diameterEdit.setBackgroundResource(R.drawable.blank_outline);
                    } else {
                        sizeCodeEdit.setBackgroundResource(R.drawable.input_outline_red);
                        sizeCodePanel.setVisibility(View.VISIBLE);
                        diameterEdit.setBackgroundResource(R.drawable.input_outline);
                    }
                }
                // Closed after either branch; a null cursor skips both.
                cursor.close();
            }
        } else {
            // Empty code: the diameter field is enabled and everything is cleared.
            diameterEdit.setEnabled(true);
            resetInputs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is not attached here; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_outer_seal,
            container,
            false);
    }


    @Override
    public void onDestroyView() {
        // Clears the tab-changed flag and detaches both watchers; onActivityCreated attaches them
        // to the next view.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ExtraKeys.tabChangedKey, false);
        editor.commit();
        diameterEdit.removeTextChangedListener(diameterWatcher);
        sizeCodeEdit.removeTextChangedListener(sizeCodeWatcher);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // Reloads the store and unit on every resume, so the title, the suffix and the unit check
        // below all use the stored unit.
        prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.outerSealTitle));
        unitSuffix = (dimensionUnit == 0) ? "mm" : "in";
        resetPending = prefs.getBoolean(ExtraKeys.checkChangeKey, false);
        // When the saved unit differs from ExtraKeys.outerSealUnit, the inputs are cleared so no values
        // from the previous unit remain. outerSealUnit is then updated, so the reset happens once per
        // change.
        if (!(ExtraKeys.outerSealUnit == dimensionUnit)) {
            resetInputs();
            ExtraKeys.outerSealUnit = dimensionUnit;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ExtraKeys.checkChangeKey, false);
            editor.commit();
        }
        super.onResume();
    }

    /**
     * Spinner adapter for the rod-shaft labels. Both view methods inflate spinner_item anew on
     * each call without using convertView, and they cast the context to FragmentChangeActivity.
     */
    public class OptionAdapter extends ArrayAdapter {
        Context context;
        View rowView;
        TextView textView;
        /**
         * This field, filled in getDropDownView, hides the outer static prefs inside the adapter.
         */
        SharedPreferences prefs;
        private String[] items;

        public OptionAdapter(Context context, int textViewResourceId, String[] items) {
            super(context, textViewResourceId, items);
            this.context = context;
            // Keeps its own reference to the labels for the two view methods.
            this.items = items;
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = ((FragmentChangeActivity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_item, parent, false);
            textView = (TextView) rowView.findViewById(R.id.spinner_item);
            textView.setText(items[position]);
            // Reads the position saved by the spinner listener; the default of -1 matches no row,
            // so nothing is highlighted before the first choice.
            prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
            int savedPosition = prefs.getInt(ExtraKeys.spinnerListItemKey, -1);
            // The saved row gets the trueGreenLite background and textColor; all other rows keep
            // the look of the layout.
            if (savedPosition == position) {
                textView.setBackgroundColor(getResources().getColor(R.color.trueGreenLite));
                textView.setTextColor(getResources().getColor(R.color.textColor));
            }
            return rowView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = ((FragmentChangeActivity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_item, parent, false);
            textView = (TextView) rowView.findViewById(R.id.spinner_item);
            textView.setText(items[position]);
            // The closed spinner shows its label right-aligned and vertically centred.
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            return rowView;
        }

    }
}
