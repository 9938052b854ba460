/*
 * Looks up seal housing dimensions from either a typed diameter or a numeric size code, and shows
 * groove, bore, rod shaft and related values read from StandardsDatabase cursors. Touching either
 * input opens a KeypadPopup. Its done key, or a tap on the surrounding area, runs lookupByDiameter
 * or lookupBySizeCode, which store the input in SharedPreferences and then fill the result labels
 * through loadByDiameter, loadByCrossSection, setCrossSectionOptions, setRodShaftOptions or
 * populateSpinner. Two TextWatchers give live feedback while typing. The flags sizeCodeMode,
 * sizeCodeFocused, restoringState and suppressDiameterWatcher decide which field is locked and
 * when that feedback is skipped. On creation the fragment replays the stored input, and
 * resetFields clears both the screen and the stored keys.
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
import app.measure.ExtraKeys;
import app.measure.ScreenLayout;
import app.measure.UnitUtils;
import app.keypad.KeypadPopup;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;

/**
 * Many view fields are static, so every new instance overwrites them in bindViews. The static
 * pickers and selectedRodShaft keep their values from one instance to the next.
 */
public class InnerSizeFragment extends Fragment {

    /**
     * Holds "mm" when dimensionUnit is 0 and "in" otherwise. It is appended to every formatted
     * value and stripped again when a bore value is copied into diameterInput.
     */
    private String unitSuffix;


    /**
     * Static, so these view references are shared by every instance of the fragment and point at
     * whichever view hierarchy bindViews ran against most recently.
     */
    private static RelativeLayout resultPanel;
    private static RelativeLayout spinnerPanel;
    private static EditText diameterInput;
    private static EditText sizeCodeInput;
    private static LinearLayout diameterKeypad;
    private static LinearLayout sizeCodeKeypad;
    private static RelativeLayout touchArea;
    /**
     * Created in onActivityCreated. lookupBySizeCode and loadByDiameter check it for null; the
     * watchers and the other loaders use it directly.
     */
    private static StandardsDatabase database;
    private static LinearLayout mainPanel;
    private static TextView resultText;
    private static TextView statusText;
    private static TextView insideDiameterText;
    private static TextView partNumberText;
    private static TextView rodShaftText;
    private static TextView grooveText;
    private static TextView grooveWidthText;
    private static TextView grooveRadiusText;
    private static TextView boreText;
    /**
     * Rod shaft chosen by the last lookupByDiameter, capped at 400 in millimetres or 15 in inches.
     * Because it is static it outlives the view, so onActivityCreated reloads it until resetFields
     * sets it to 0.
     */
    public static float selectedRodShaft;
    private static TextView unitLabel;
    ImageView statusIcon;
    ImageView diameterIcon;
    Spinner sizeSpinner;
    View optionRowOne;
    View optionRowTwo;
    View optionRowThree;
    View optionRowFour;
    View sizeDividerOne;
    View sizeDividerTwo;
    View sizeDividerThree;
    View sizeDividerFour;
    /**
     * Copied from ScreenLayout.maxDialogWidth when the fragment is constructed, and applied as the
     * spinner's layout width in populateSpinner.
     */
    private final int spinnerWidth = ScreenLayout.maxDialogWidth;
    /**
     * Text of each spinner row, one per entry of sizeRodShafts in the same order, so a spinner
     * position indexes both arrays.
     */
    String[] spinnerItems;
    /**
     * Read from ExtraKeys.innerOkKey and innerOkSizeCodeKey. When restoring, they decide whether
     * the saved input is only put back into its field or also looked up again.
     */
    private boolean autoCalculateDiameter;
    private boolean autoCalculateSizeCode;
    /**
     * Stored inputs under INNER_SIZECODE and INNER_D5VALUE. Each lookup writes its own key and
     * blanks the other, so after a lookup only one of them holds text.
     */
    private String savedSizeCode;
    private String savedDiameter;
    private RadioGroup crossSectionGroup;
    private RadioGroup rodShaftGroup;
    private RadioButton sizeButtonOne;
    private RadioButton sizeButtonTwo;
    private RadioButton sizeButtonThree;
    private RadioButton sizeButtonFour;
    private RadioButton sizeButtonFive;
    private RadioButton rodButtonOne;
    private RadioButton rodButtonTwo;
    private RadioButton rodButtonThree;
    private RadioButton rodButtonFour;
    private RadioButton rodButtonFive;
    /**
     * Filled by setRodShaftOptions from a size-code query, one entry per row: the cross section
     * and rod shaft of each matching row, index for index.
     */
    float[] sizeCrossSections;
    float[] sizeRodShafts;

    /**
     * Used only by lookupByDiameter, which closes it and sets it back to null after reading. The
     * diameter watcher declares its own local cursor of the same name.
     */
    Cursor rodShaftCursor;
    SharedPreferences prefs;
    /**
     * Mirrors ExtraKeys.tabChangedInnerKey. While true, both watchers return before any database
     * query, and a failed size-code lookup uses muted styling instead of red. Touching either
     * input, or calling resetFields, writes the key false and reads it back.
     */
    private boolean restoringState;
    private boolean pendingReset;

    /**
     * 0 selects millimetres; any other value is treated as inches. Read from DIMENSION_UNIT in
     * onActivityCreated, onResume and the diameter touch handler.
     */
    private int dimensionUnit;
    /**
     * Cross sections of the rows returned for the current diameter, in query order. The radio
     * buttons of crossSectionGroup map to indexes 0 to 4.
     */
    float[] crossSections;
    TextWatcher diameterWatcher;
    TextWatcher sizeCodeWatcher;
    /**
     * Static, and replaced with a new KeypadPopup on each touch of its input. touchArea and
     * resetFields hide whichever picker is showing.
     */
    public static KeypadPopup sizeCodePicker;
    public static KeypadPopup diameterPicker;
    /**
     * Set just before the diameter watcher rewrites the field with formatted text, so the nested
     * callback skips formatting. That nested call clears it again.
     */
    static boolean suppressDiameterWatcher;
    FrameLayout contentFrame;
    /**
     * onActivityCreated sets it to 1, and the shown code passes it to every query that takes a
     * seal type.
     */
    public int sealType;
    /**
     * Touching the size code input sets both flags true; touching the diameter input sets both
     * false. sizeCodeFocused stops the diameter watcher from writing its match message.
     * sizeCodeMode decides which field each watcher disables and which picker a tap on touchArea
     * closes.
     */
    static boolean sizeCodeFocused;
    static boolean sizeCodeMode;




    /**
     * Looks up every view through getView(), so it can only run after onCreateView has returned
     * the layout. onActivityCreated calls it before using any view field.
     */
    private void bindViews() {
        touchArea = (RelativeLayout) getView().findViewById(R.id.touchArea);
        sizeSpinner = (Spinner) getView().findViewById(R.id.sizeSpinner);
        unitLabel = (TextView) getView().findViewById(R.id.unitLabel);
        diameterInput = (EditText) getView().findViewById(R.id.diameterInput);
        sizeCodeKeypad = (LinearLayout) getView().findViewById(R.id.sizeCodeKeypad);
        resultPanel = (RelativeLayout) getView().findViewById(R.id.resultPanel);
        diameterKeypad = (LinearLayout) getView().findViewById(R.id.inputKeypad);
        spinnerPanel = (RelativeLayout) getView().findViewById(R.id.spinnerPanel);
        contentFrame = (FrameLayout) getView().findViewById(R.id.container_frame);
        mainPanel = (LinearLayout) getView().findViewById(R.id.mainFragmentPanel);
        resultText = (TextView) getView().findViewById(R.id.resultText);
        statusText = (TextView) getView().findViewById(R.id.statusText);
        insideDiameterText = (TextView) getView().findViewById(R.id.insideDiameterText);

        crossSectionGroup = (RadioGroup) getView().findViewById(R.id.crossSectionGroup);
        rodShaftGroup = (RadioGroup) getView().findViewById(R.id.rodShaftGroup);
        sizeButtonOne = (RadioButton) getView().findViewById(R.id.radio_1);
        sizeButtonTwo = (RadioButton) getView().findViewById(R.id.radio_2);
        sizeButtonThree = (RadioButton) getView().findViewById(R.id.radio_3);
        sizeButtonFour = (RadioButton) getView().findViewById(R.id.radio_4);
        sizeButtonFive = (RadioButton) getView().findViewById(R.id.radio_5);

        rodButtonOne =(RadioButton) getView() .findViewById(R.id.rod_button_1);
        rodButtonTwo =(RadioButton) getView() .findViewById(R.id.rod_button_2);
        rodButtonThree =(RadioButton) getView() .findViewById(R.id.rod_button_3);
        rodButtonFour =(RadioButton) getView() .findViewById(R.id.rod_button_4);
        rodButtonFive =(RadioButton) getView() .findViewById(R.id.rod_button_5);

        sizeCodeInput = (EditText) getView().findViewById(R.id.sizeCodeInput);
        partNumberText = (TextView) getView().findViewById(R.id.partNumberText);
        grooveWidthText = (TextView) getView().findViewById(R.id.grooveWidthText);
        grooveText = (TextView) getView().findViewById(R.id.grooveText);
        boreText = (TextView) getView().findViewById(R.id.boreText);
        rodShaftText = (TextView) getView().findViewById(R.id.rodShaftText);
        grooveRadiusText = (TextView) getView().findViewById(R.id.grooveRadiusText);

        statusIcon = (ImageView) getView().findViewById(R.id.statusIcon);
        diameterIcon = (ImageView) getView().findViewById(R.id.diameterIcon);

        optionRowOne = getView().findViewById(R.id.optionRowOne);
        optionRowTwo = getView().findViewById(R.id.optionRowTwo);
        optionRowThree = getView().findViewById(R.id.optionRowThree);
        optionRowFour = getView().findViewById(R.id.optionRowFour);

        sizeDividerOne = getView().findViewById(R.id.divider1);
        sizeDividerTwo = getView().findViewById(R.id.divider2);
        sizeDividerThree = getView().findViewById(R.id.divider3);
        sizeDividerFour = getView().findViewById(R.id.divider4);
    }

    /**
     * Styles the diameter field, its keypad and its icon for a match or a miss, and returns the
     * result sentence. With exactMatch the sentence reports only the nearest rod shaft. Otherwise
     * it reports the entered value and the nearest rod shaft, each followed by unitSuffix.
     */
    private String buildStatusMessage(float shaft, float enteredValue,
                                      boolean exactMatch) {
        String result;
        if (exactMatch) {
            diameterInput.setBackgroundResource(R.drawable.code_box_edit_rounded_corners);
            resultText.setTextColor(getResources().getColor(R.color.red_font));
            diameterKeypad.setBackgroundColor(getResources().getColor(R.color.light_grey_bg));
            diameterIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkmark));
            result = getResources().getString(
                    R.string.result_showing_nearest_rod_shaft,
                    UnitUtils.formatValue(shaft, dimensionUnit),
                    unitSuffix);
        } else {
            diameterInput.setBackgroundResource(R.drawable.code_box_edit_rounded_corners_red);
            diameterKeypad.setBackgroundColor(getResources().getColor(R.color.grey_bg));
            resultText.setTextColor(getResources().getColor(R.color.red_font));
            diameterIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross));
            result = getResources().getString(
                    R.string.result_showing_no_results,
                    UnitUtils.formatNumber(enteredValue, dimensionUnit),
                    unitSuffix,
                    UnitUtils.formatValue(shaft, dimensionUnit),
                    unitSuffix);
        }
        // Every comma in the finished sentence becomes a dot, including a decimal comma the locale
        // may put into the numbers. For example, "12,5" becomes "12.5".
        return result.replace(",", ".");
    }
    // === SPINNER ===
    private void populateSpinner() {
        spinnerItems = new String[sizeRodShafts.length];
        for (int counter = 0; counter < sizeRodShafts.length; counter++) {
            // Millimetre rows are rounded to whole numbers, so 12.0 gives "12" and 12.5 gives
            // "13". Inch rows keep Float's own text, so 0.5 gives "0.5".
            if (dimensionUnit == 0) {
                spinnerItems[counter] = "" + Math.round(sizeRodShafts[counter]);
            } else {
                spinnerItems[counter] = "" + sizeRodShafts[counter];
            }
        }
        diameterInput.setVisibility(View.GONE);
        spinnerPanel.setVisibility(View.VISIBLE);
        spinnerPanel.setBackgroundResource(R.drawable.code_box_rounded_corners);
        sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
        sizeSpinner.getLayoutParams().width = spinnerWidth;
        SizeSpinnerAdapter spinnerArrayAdapter = new SizeSpinnerAdapter(
                getActivity(), R.layout.spinner_item, spinnerItems);
        sizeSpinner.setAdapter(spinnerArrayAdapter);
        sizeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is committed before the query, so
                        // SizeSpinnerAdapter.getDropDownView can highlight the same row the next
                        // time the list opens.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(ExtraKeys.spinnerListItemInnerKey, position);
                        editor.commit();
                        String item = (String) parent.getItemAtPosition(position);
                        Log.v("item", item);
                        if (!sizeCodeInput.getText().toString().isEmpty()) {
                            // The row is found from the size code plus the item text, so in
                            // millimetres the query receives the rounded string, not the stored
                            // float. parseInt throws NumberFormatException if the field holds
                            // anything other than an integer.
                            Cursor cursor = database.queryHousingByRodShaft(sealType, dimensionUnit, Integer.parseInt(sizeCodeInput.getText().toString()), item);
                            // A null cursor leaves every label as it was.
                            if(cursor == null)
                                return;
                            // Only the first matching row is shown. The part number and the size
                            // code field are not touched here.
                            if (cursor.moveToFirst()) {
                                String grooveWidth = UnitUtils.formatWithUnit(cursor.getFloat(cursor.getColumnIndex("groove_width")), unitSuffix, dimensionUnit);
                                String grooveRadius = UnitUtils.formatWithUnit(cursor.getFloat(cursor.getColumnIndex("groove_radius")), unitSuffix, dimensionUnit);
                                String bore = UnitUtils.formatWithUnit(cursor.getFloat(cursor.getColumnIndex("bore")), unitSuffix, dimensionUnit);
                                String groove = UnitUtils.formatWithUnit(cursor.getFloat(cursor.getColumnIndex("groove")), unitSuffix, dimensionUnit);
                                String rodShaft = UnitUtils.formatWithUnit(cursor.getFloat(cursor.getColumnIndex("rod_shaft")), unitSuffix, dimensionUnit);
                                float crossSection = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                                float innerDiameter = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                                String linkedDimensions =UnitUtils.formatDimensions(innerDiameter,
                                        crossSection, dimensionUnit,unitSuffix);
                                insideDiameterText.setText(linkedDimensions);
                                grooveWidthText.setText(getResources().getString(R.string.groove_width, grooveWidth));
                                grooveText.setText(getResources().getString(R.string.groove, groove));
                                boreText.setText(getResources().getString(R.string.bore, bore));
                                rodShaftText.setText(getResources().getString(R.string.rod_shaft, rodShaft));
                                grooveRadiusText.setText(getResources().getString(R.string.groove_radius, grooveRadius));
                                grooveWidthText.setBackgroundResource(R.drawable.dull_border_rounded);
                                grooveText.setBackgroundResource(R.drawable.dull_border_rounded);
                                boreText.setBackgroundResource(R.drawable.dull_border_rounded);
                                rodShaftText.setBackgroundResource(R.drawable.dull_border_rounded);
                                grooveRadiusText.setBackgroundResource(R.drawable.dull_border_rounded);
                            }
                            cursor.close();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    // === CROSS SECTION RADIO GROUP ===
    private void setCrossSectionOptions(int count, Cursor cursor) {
        // Every button starts INVISIBLE. Each branch below then shows the buttons it needs and
        // sets GONE on those whose space should collapse.
        sizeButtonOne.setVisibility(View.INVISIBLE);
        sizeButtonTwo.setVisibility(View.INVISIBLE);
        sizeButtonThree.setVisibility(View.INVISIBLE);
        sizeButtonFour.setVisibility(View.INVISIBLE);
        sizeButtonFive.setVisibility(View.INVISIBLE);

        crossSections = new float[count];
        int rowIndex = 0;
        while (cursor.moveToNext()) {
            crossSections[rowIndex] = cursor.getFloat(cursor.getColumnIndex("cross_section"));
            ++rowIndex;
        }

        // Keeping the outer neighbours INVISIBLE rather than GONE preserves their space, so the
        // lone option on the middle button stays centred in the group.
        if (count == 1) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.radio_group_rounded_corners);
            sizeButtonTwo.setVisibility(View.VISIBLE);
            sizeButtonTwo.setText(crossSections[0] + " " +unitSuffix);
            sizeButtonOne.setVisibility(View.INVISIBLE);
            sizeButtonThree.setVisibility(View.INVISIBLE);
            sizeButtonFour.setVisibility(View.GONE);
            sizeButtonFive.setVisibility(View.GONE);
            optionRowOne.setVisibility(View.INVISIBLE);
            optionRowTwo.setVisibility(View.INVISIBLE);
            optionRowThree.setVisibility(View.INVISIBLE);
            optionRowFour.setVisibility(View.INVISIBLE);
            // Checking a button can notify crossSectionGroup's listener, which then reloads the
            // results for that cross section.
            sizeButtonTwo.setChecked(true);
            sizeButtonTwo.setTextColor(getResources().getColor(R.color.red_font));
            sizeButtonFour.setEnabled(false);
            sizeButtonFive.setEnabled(false);
            sizeButtonThree.setEnabled(false);
            sizeButtonOne.setEnabled(false);
        } else if (count == 2) {
            UnitUtils.setViewMargins(crossSectionGroup, 150, 30, 150, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.radio_group_rounded_medium);
            sizeButtonOne.setVisibility(View.VISIBLE);
            sizeButtonOne.setText(crossSections[0] + " " +unitSuffix);
            sizeButtonTwo.setVisibility(View.VISIBLE);
            sizeButtonTwo.setText(crossSections[1] + " " +unitSuffix);
            sizeButtonThree.setVisibility(View.GONE);
            sizeButtonFour.setVisibility(View.GONE);
            sizeButtonFive.setVisibility(View.GONE);
            sizeButtonOne.setChecked(true);
            sizeButtonOne.setTextColor(getResources().getColor(R.color.red_font));
            sizeButtonFour.setEnabled(false);
            sizeButtonFive.setEnabled(false);
            sizeButtonTwo.setEnabled(true);
            sizeButtonOne.setEnabled(true);
            sizeButtonThree.setEnabled(false);
            optionRowOne.setVisibility(View.VISIBLE);
            optionRowTwo.setVisibility(View.GONE);
            optionRowThree.setVisibility(View.GONE);
            optionRowFour.setVisibility(View.GONE);
        } else if (count == 3) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.radio_group_rounded_medium);
            sizeButtonOne.setVisibility(View.VISIBLE);
            sizeButtonOne.setText(crossSections[0] + " " +unitSuffix);
            sizeButtonTwo.setVisibility(View.VISIBLE);
            sizeButtonTwo.setText(crossSections[1] + " " +unitSuffix);
            sizeButtonThree.setVisibility(View.VISIBLE);
            sizeButtonThree.setText(crossSections[2] + " " +unitSuffix);
            sizeButtonFour.setVisibility(View.GONE);
            sizeButtonFive.setVisibility(View.GONE);
            sizeButtonOne.setChecked(true);
            sizeButtonOne.setTextColor(getResources().getColor(R.color.red_font));
            sizeButtonTwo.setEnabled(true);
            sizeButtonOne.setEnabled(true);
            sizeButtonThree.setEnabled(true);
            sizeButtonFour.setEnabled(false);
            sizeButtonFive.setEnabled(false);
            optionRowOne.setVisibility(View.VISIBLE);
            optionRowTwo.setVisibility(View.VISIBLE);
            optionRowThree.setVisibility(View.GONE);
        } else if (count == 4) {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.radio_group_rounded_medium);
            sizeButtonOne.setVisibility(View.VISIBLE);
            sizeButtonOne.setText(crossSections[0] + " " +unitSuffix);
            sizeButtonTwo.setVisibility(View.VISIBLE);
            sizeButtonTwo.setText(crossSections[1] + " " +unitSuffix);
            sizeButtonThree.setVisibility(View.VISIBLE);
            sizeButtonThree.setText(crossSections[2] + " " +unitSuffix);
            sizeButtonFour.setVisibility(View.VISIBLE);
            sizeButtonFour.setText(crossSections[3] + " " +unitSuffix);
            sizeButtonFive.setVisibility(View.GONE);
            sizeButtonOne.setChecked(true);
            sizeButtonOne.setTextColor(getResources().getColor(R.color.red_font));
            sizeButtonTwo.setEnabled(true);
            sizeButtonOne.setEnabled(true);
            sizeButtonThree.setEnabled(true);
            sizeButtonFour.setEnabled(true);
            sizeButtonFive.setEnabled(false);
            optionRowOne.setVisibility(View.VISIBLE);
            optionRowTwo.setVisibility(View.VISIBLE);
            optionRowThree.setVisibility(View.VISIBLE);
        } else {
            UnitUtils.setViewMargins(crossSectionGroup, 25, 30, 25, 0);
            crossSectionGroup.setBackgroundResource(R.drawable.radio_group_rounded_medium);
            sizeButtonOne.setVisibility(View.VISIBLE);
            sizeButtonOne.setText(crossSections[0] + " " +unitSuffix);
            sizeButtonTwo.setVisibility(View.VISIBLE);
            sizeButtonTwo.setText(crossSections[1] + " " +unitSuffix);
            sizeButtonThree.setVisibility(View.VISIBLE);
            sizeButtonThree.setText(crossSections[2] + " " +unitSuffix);
            sizeButtonFour.setVisibility(View.VISIBLE);
            sizeButtonFour.setText(crossSections[3] + " " + unitSuffix);
            sizeButtonFive.setVisibility(View.VISIBLE);
            sizeButtonFive.setText(crossSections[4] + " " + unitSuffix);
            sizeButtonOne.setChecked(true);
            sizeButtonOne.setTextColor(getResources().getColor(R.color.red_font));
            sizeButtonTwo.setEnabled(true);
            sizeButtonOne.setEnabled(true);
            sizeButtonThree.setEnabled(true);
            sizeButtonFour.setEnabled(true);
            sizeButtonFive.setEnabled(true);
            optionRowOne.setVisibility(View.VISIBLE);
            optionRowTwo.setVisibility(View.VISIBLE);
            optionRowThree.setVisibility(View.VISIBLE);
            optionRowFour.setVisibility(View.VISIBLE);
        }
    }

    // === ROD SHAFT RADIO GROUP ===
    private void setRodShaftOptions(int count, Cursor cursor) {
        rodButtonOne.setVisibility(View.INVISIBLE);
        rodButtonTwo.setVisibility(View.INVISIBLE);
        rodButtonThree.setVisibility(View.INVISIBLE);
        rodButtonFour.setVisibility(View.INVISIBLE);
        rodButtonFive.setVisibility(View.INVISIBLE);

        sizeCrossSections = new float[count];
        sizeRodShafts = new float[count];
        int index = 0;
        while (cursor.moveToNext()) {
            sizeCrossSections[index] = cursor.getFloat(cursor.getColumnIndex("cross_section"));
            sizeRodShafts[index] = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
            index++;
        }
        // With no rows the arrays stay empty and every button stays INVISIBLE.
        if (count == 0) {
            return;
        }
        rodButtonTwo.setVisibility(View.VISIBLE);
        rodButtonTwo.setText(sizeCrossSections[0] +" "+ unitSuffix);
        rodButtonTwo.setTextColor(getResources().getColor(R.color.red_font));
        rodButtonFour.setVisibility(View.GONE);
        rodButtonOne.setVisibility(View.INVISIBLE);
        rodButtonThree.setVisibility(View.INVISIBLE);
        rodButtonFive.setVisibility(View.GONE);
        sizeDividerOne.setVisibility(View.INVISIBLE);
        sizeDividerTwo.setVisibility(View.INVISIBLE);
        sizeDividerThree.setVisibility(View.INVISIBLE);
        sizeDividerFour.setVisibility(View.INVISIBLE);
        rodButtonFour.setEnabled(false);
        rodButtonFive.setEnabled(false);
        rodButtonThree.setEnabled(false);
        rodButtonOne.setEnabled(false);
        rodButtonTwo.setChecked(true);
        rodButtonTwo.setTextColor(getResources().getColor(R.color.red_font));
    }

    /**
     * Stores the typed size code as the input to restore. It then either fills the result panel
     * from the first matching row, or clears the panel and flags the field. An empty field enables
     * the diameter field and resets the tab instead; so does a null database.
     */
    private void lookupBySizeCode() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("INNER_SIZECODE", sizeCodeInput.getText().toString());
        editor.putString("INNER_D5VALUE", "");
        // Setting innerOkSizeCodeKey makes onActivityCreated run this lookup again, not just
        // refill the field, when the tab is restored.
        editor.putBoolean(ExtraKeys.innerOkSizeCodeKey, true);
        editor.commit();
        if (sizeCodeInput.getText().toString().length() != 0) {
            if (database != null) {
                // parseInt throws NumberFormatException for text that is not an integer. Leading
                // zeros are accepted, so "007" gives 7.
                int sizeCode = Integer.parseInt(sizeCodeInput.getText().toString());
                Cursor cursor = database.queryHousing(sealType, dimensionUnit, sizeCode);
                if (cursor !=null) {
                    if (cursor.moveToFirst()) {
                        int rowCount = cursor.getCount();
                        if (rowCount > 0) {
                            // A second, fresh cursor is needed because setRodShaftOptions reads
                            // with moveToNext from the start. The first cursor already sits on row
                            // one, so passing it would skip that row.
                            Cursor cursor1 = database.queryHousing(sealType, dimensionUnit, sizeCode);
                            resultPanel.setVisibility(View.VISIBLE);
                            crossSectionGroup.setVisibility(View.GONE);
                            rodShaftGroup.setVisibility(View.VISIBLE);
                            sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
                            setRodShaftOptions(rowCount, cursor1);
                            cursor1.close();
                            // One row leaves nothing to choose, so the plain diameter field stays.
                            // Several rows are offered as rod shafts in the spinner.
                            if (rowCount != 1) {
                                populateSpinner();
                            } else {
                                spinnerPanel.setVisibility(View.GONE);
                                diameterInput.setVisibility(View.VISIBLE);
                            }
                        }
                        sizeCodeKeypad.setVisibility(View.GONE);
                        // The diameter field stays locked while a size-code result is shown.
                        // resetFields unlocks it again.
                        diameterInput.setEnabled(false);
                        float grooveWidth = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                        String grooveWidthValue = UnitUtils.formatWithUnit(grooveWidth, unitSuffix,dimensionUnit);
                        float grooveRadius = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                        String grooveRadiusValue = UnitUtils.formatWithUnit(grooveRadius, unitSuffix,dimensionUnit);
                        float bore = cursor.getFloat(cursor.getColumnIndex("bore"));
                        String boreValue = UnitUtils.formatWithUnit(bore, unitSuffix,dimensionUnit);
                        float groove = cursor.getFloat(cursor.getColumnIndex("groove"));
                        String grooveValue = UnitUtils.formatWithUnit(groove, unitSuffix,dimensionUnit);
                        float rodShaft = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                        String rodShaftValue = UnitUtils.formatWithUnit(rodShaft, unitSuffix,dimensionUnit);


                        float crossSection = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                        float innerDiameter = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                        String linkedDimensions = UnitUtils.formatDimensions(
                                innerDiameter,crossSection,
                                dimensionUnit,unitSuffix);
                        insideDiameterText.setText(linkedDimensions);
                        // The diameter field receives the formatted bore value with unitSuffix
                        // removed from the text.
                        diameterInput.setText(boreValue.replace(unitSuffix, ""));
                        diameterInput.setTextColor(getResources().getColor(R.color.black));
                        diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                        grooveWidthText.setText(getResources().getString(R.string.groove_width, grooveWidthValue));
                        grooveText.setText(getResources().getString(R.string.groove, grooveValue));
                        boreText.setText(getResources().getString(R.string.bore, boreValue));
                        rodShaftText.setText(getResources().getString(R.string.rod_shaft, rodShaftValue));
                        grooveRadiusText.setText(getResources().getString(R.string.groove_radius, grooveRadiusValue));
                        grooveWidthText.setBackgroundResource(R.drawable.dull_border_rounded);
                        grooveText.setBackgroundResource(R.drawable.dull_border_rounded);
                        boreText.setBackgroundResource(R.drawable.dull_border_rounded);
                        rodShaftText.setBackgroundResource(R.drawable.dull_border_rounded);
                        grooveRadiusText.setBackgroundResource(R.drawable.dull_border_rounded);
                        // Called after diameterInput has been filled, because showPartNumber only
                        // shows the part number while that field has text.
                        showPartNumber(sizeCodeInput.getText().toString());
                    } else {
                        diameterInput.setText("");
                        grooveWidthText.setText("");
                        grooveText.setText("");
                        boreText.setText("");
                        rodShaftText.setText("");
                        grooveRadiusText.setText("");
                        rodShaftGroup.setVisibility(View.GONE);
                        resultPanel.setVisibility(View.INVISIBLE);
                        spinnerPanel.setVisibility(View.GONE);
                        diameterInput.setVisibility(View.VISIBLE);
                        insideDiameterText.setText("");
                        partNumberText.setText("");
                        // While restoring, a code with no row is shown quietly: muted boxes and no
                        // keypad. Otherwise both boxes turn red and the size-code keypad reopens
                        // for correction.
                        if(restoringState) {
                            sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                            diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                            sizeCodeKeypad.setVisibility(View.GONE);
                        }
                            else{
                            sizeCodeInput.setBackgroundResource(R.drawable.code_box_edit_rounded_corners_red);
                            diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                            sizeCodeKeypad.setVisibility(View.VISIBLE);
                        }
                                                      }
                    cursor.close();
                }
                // With a non-empty code and a database, the method ends here whether or not a
                // cursor came back.
                return;
            }
        }
        diameterInput.setEnabled(true);
        resetFields();

    }

    /**
     * Looks up the part number for a numeric code and shows it only while diameterInput has text.
     * An empty code runs no query and leaves partNumberText untouched, as does a code with no row.
     */
    private void showPartNumber(String code) {
        Cursor cursor = null;
        if (!code.isEmpty()) {
            int sizeCode = Integer.parseInt(code);
            cursor = database.queryDimensionsByCode(sizeCode);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String matchingPartNumber = cursor.getString(cursor.getColumnIndex("TSS_Part_No"));
                if (!diameterInput.getText().toString().isEmpty()) {
                    partNumberText.setText(matchingPartNumber);
                } else {
                    partNumberText.setText("");
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        bindViews();

        // The font is applied to both inputs and the five cross-section buttons; the rod shaft
        // buttons keep the layout's font.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/librefranklin_regular.ttf");
        diameterInput.setTypeface(typeface);
        sizeCodeInput.setTypeface(typeface);
        sizeButtonOne.setTypeface(typeface);
        sizeButtonTwo.setTypeface(typeface);
        sizeButtonThree.setTypeface(typeface);
        sizeButtonFour.setTypeface(typeface);
        sizeButtonFive.setTypeface(typeface);

        Log.d("inner", "onActivityCreated");
        // Every place in this class that obtains prefs uses this same file name, including
        // onResume, the diameter touch handler and the spinner adapter.
        prefs = this.getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
        // Every query in this fragment passes sealType 1. Both set before the restore block
        // because the queries there use them.
        sealType = 1;
        database = new StandardsDatabase(getActivity());
        // restoringState comes from tabChangedInnerKey and decides whether the first replay block
        // below runs.
        restoringState = prefs.getBoolean(ExtraKeys.tabChangedInnerKey, false);
        autoCalculateDiameter = prefs.getBoolean(ExtraKeys.innerOkKey, false);
        autoCalculateSizeCode = prefs.getBoolean(ExtraKeys.innerOkSizeCodeKey, false);
        savedSizeCode = prefs.getString("INNER_SIZECODE", "");
        savedDiameter = prefs.getString("INNER_D5VALUE", "");

        if (dimensionUnit == 0) {
            unitSuffix = "mm";
        } else {
            unitSuffix = "in";
        }
        // While restoring, a stored diameter wins over a stored size code. Each is put back into
        // its field, and is looked up only if its own flag is set.
        if(restoringState) {
            if (!savedDiameter.isEmpty()) {
                diameterInput.setText(savedDiameter);
                if (autoCalculateDiameter) {
                    lookupByDiameter();
                }
            }
            else if (!savedSizeCode.isEmpty()) {
                sizeCodeInput.setText(savedSizeCode);
                if (autoCalculateSizeCode) {
                    lookupBySizeCode();
                }
            }
        }
        // Runs whether or not restoringState is true, so any stored size code is re-entered and
        // looked up here. savedSizeCode was read before the lookups above wrote their preferences,
        // so it keeps the value found at start.
        if (!savedSizeCode.isEmpty()) {
            sizeCodeInput.setText(savedSizeCode);
            lookupBySizeCode();
        }


        // Sets the visible unit label to match unitSuffix.
        if (dimensionUnit == 0) {
            unitSuffix = "mm";
            unitLabel.setText("mm");
        } else {
            unitSuffix = "in";
            unitLabel.setText("in");
        }
        // Touching the diameter field ends restore mode, switches both mode flags to diameter
        // input, and opens a fresh keypad for the current unit. It returns false so the EditText
        // still handles the touch itself, for example by placing the cursor.
        diameterInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ExtraKeys.tabChangedInnerKey, false);
                editor.commit();
                // Reading back the key just written gives false, so restoringState turns off and
                // both watchers resume their queries.
                restoringState = prefs.getBoolean(ExtraKeys.tabChangedInnerKey, false);
                sizeCodeFocused = false;
                sizeCodeMode = false;
                prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
                dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
                // Setting the field to its own text runs the text watchers again, refreshing the
                // status line for the value already there.
                if(!diameterInput.getText().toString().isEmpty()){
                    diameterInput.setText(diameterInput.getText().toString());
                }
                else {
                    diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
                }
                sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                // TYPE_NULL keeps the system soft keyboard from opening, leaving input to the
                // KeypadPopup.
                diameterInput.setInputType(InputType.TYPE_NULL);
                if (dimensionUnit == 0) {
                    // Millimetre and inch input use different keypad layouts. A new popup is built
                    // on every touch and replaces the static reference.
                    diameterPicker = new KeypadPopup(getActivity(),R.id.content,R.xml.mm_keypad);

                } else {
                    diameterPicker = new KeypadPopup(getActivity(),R.id.content,R.xml.inch_keypad);

                }
                diameterPicker.attach(diameterInput);
                sizeCodeKeypad.setVisibility(RelativeLayout.GONE);
                diameterKeypad.setVisibility(RelativeLayout.VISIBLE);
                diameterInput.requestFocus();
                diameterInput.setCursorVisible(true);
                return false;
            }
        });
        // Mirrors the diameter handler for the size code field, but sets both mode flags true and
        // uses the millimetre keypad layout whatever the unit.
        sizeCodeInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ExtraKeys.tabChangedInnerKey, false);
                editor.commit();
                restoringState = prefs.getBoolean(ExtraKeys.tabChangedInnerKey, false);
                sizeCodeFocused = true;
                sizeCodeMode = true;
                diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                if(!sizeCodeInput.getText().toString().isEmpty()){
                    sizeCodeInput.setText(sizeCodeInput.getText().toString());
                }
                else {
                    sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
                }
                sizeCodeInput.setInputType(InputType.TYPE_NULL);
                sizeCodePicker = new KeypadPopup(getActivity(),R.id.content,R.xml.mm_keypad);
                sizeCodePicker.attach(sizeCodeInput);
                diameterKeypad.setVisibility(RelativeLayout.GONE);
                sizeCodeKeypad.setVisibility(RelativeLayout.VISIBLE);
                sizeCodeInput.requestFocus();
                sizeCodeInput.setCursorVisible(true);
                return false;
            }
        });

        // KEYCODE_DONE from the custom keypad runs the full lookup. Returning false lets other key
        // handling proceed.
        diameterInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeypadPopup.KEYCODE_DONE) {
                    lookupByDiameter();
                }
                return false;
            }
        });

        sizeCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeypadPopup.KEYCODE_DONE) {
                    lookupBySizeCode();
                }
                return false;
            }
        });
     // Gives live feedback while a size code is typed. It locks or frees the diameter field as the
     // mode requires, and marks the code valid or invalid depending on whether queryHousing
     // returns a row, without filling any result.
     sizeCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
             // Any text in size-code mode disables the diameter field. Outside that mode the
             // diameter field is enabled and given the muted background.
             if (s.length() > 0) {
                 if(sizeCodeMode) {
                     diameterInput.setEnabled(false);
                     diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                 }
                 else {diameterInput.setEnabled(true);
                 diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                 }
             }
             // The lock above still applies while restoring; only the query and the status update
             // are skipped.
             if (restoringState) {return;}
             if (!sizeCodeInput.getText().toString().isEmpty()) {
                 int sizeCode = Integer.parseInt(sizeCodeInput.getText().toString());
                 Cursor cursor = database.queryHousing( sealType,dimensionUnit, sizeCode);
                 // Both unit branches show the same status text, colour and icon. Only the
                 // millimetre branch also restyles the input box.
                 if(dimensionUnit == 0 ) {
                     if (cursor != null) {
                         if (cursor.moveToFirst()) {
                             statusText.setText(getResources().getString(R.string.valid_size_code));
                             statusText.setTextColor(getResources().getColor(R.color.red_font));
                             statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkmark));
                             sizeCodeKeypad.setBackgroundColor(getResources().getColor(R.color.light_grey_bg));
                             sizeCodeInput.setBackgroundResource(R.drawable.code_box_edit_rounded_corners);
                         }
                         else {
                             statusText.setText(getResources().getString(R.string.invalid_size_code));
                             statusText.setTextColor(getResources().getColor(R.color.red_font));
                             statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross));
                             sizeCodeKeypad.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                             sizeCodeInput.setBackgroundResource(R.drawable.code_box_edit_rounded_corners_red);
                         }
                         // A null cursor leaves the previous status on screen.
                         cursor.close();
                     }
                 }
                 else {
                     if (cursor != null) {
                         if (cursor.moveToFirst()) {
                             statusText.setText(getResources().getString(R.string.valid_size_code));
                             statusText.setTextColor(getResources().getColor(R.color.red_font));
                             statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkmark));
                             sizeCodeKeypad.setBackgroundColor(getResources().getColor(R.color.light_grey_bg));
                         }
                         else {
                             statusText.setText(getResources().getString(R.string.invalid_size_code));
                             statusText.setTextColor(getResources().getColor(R.color.red_font));
                             statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.cross));
                             sizeCodeKeypad.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                         }
                         cursor.close();
                     }
                 }
             }
             else {
                 // An emptied field returns to the neutral pencil prompt.
                 statusText.setText(getResources().getString(R.string.empty_size_code));
                 statusText.setTextColor(getResources().getColor(R.color.grey_input_text));
                 statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.pencil));
                 sizeCodeKeypad.setBackgroundColor(getResources().getColor(R.color.light_touch_grey));
                 sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
             }
         }
         @Override
            public void afterTextChanged(Editable s) {}
        };
        // Runs on every change to the diameter field. It locks the size code field as the mode
        // requires, reformats the text with UnitUtils.truncateDecimals, finds the nearest rod
        // shaft, and writes a match or no-match message. It never fills the result panel;
        // lookupByDiameter does that.
        diameterWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Text typed in diameter mode disables the size code field. In size-code mode
                    // the size code field stays enabled with muted styling.
                    if(!sizeCodeMode) {
                        sizeCodeInput.setEnabled(false);
                        sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                    }
                    else {sizeCodeInput.setEnabled(true);
                    sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                    }
                }
                // While restoring, the field lock above still applies, but formatting and queries
                // are skipped.
                if(restoringState) {return;}
                if (!TextUtils.isEmpty(s) && !suppressDiameterWatcher) {
                    String formatted;
                    // The two units pass different limits to truncateDecimals. A rewrite happens
                    // only when its result differs from the current text, ignoring case.
                    if (dimensionUnit == 0) {
                        formatted = UnitUtils.truncateDecimals(s.toString(), 3, 0);
                    } else {
                        formatted = UnitUtils.truncateDecimals(s.toString(), 2, 3);
                    }

                    //if formatted with decimals is not equal to current string..
                    if (!formatted.equalsIgnoreCase(s.toString())) {
                        suppressDiameterWatcher = true;
                        //then insert formatted
                        diameterInput.setText(formatted);
                    }
                }
                else {
                    // Empty text, or the nested call made by the setText above, lands here and
                    // clears the flag, so the next keystroke is formatted again.
                    suppressDiameterWatcher = false;
                }

                // The value is parsed from the field rather than from s, so after a rewrite both
                // the nested and the outer call work on the formatted text.
                float diameterValue;
                float nearestRodShaft = 0;
                Cursor rodShaftCursor = null;
                // Empty text counts as 0. Above 400 mm the query is skipped and 400 is reported,
                // so typing 450 shows 400 as the nearest rod shaft.
                if (dimensionUnit == 0) {
                    if (!TextUtils.isEmpty(diameterInput.getText().toString())) {
                        diameterValue = Float.parseFloat(diameterInput.getText().toString().trim());
                    } else {
                        diameterValue = 0;
                    }
                    if (diameterValue > 400) {
                        nearestRodShaft = 400;
                    } else {
                        rodShaftCursor = database.queryNearestRodShaft(dimensionUnit, sealType, diameterValue);
                        if (rodShaftCursor != null) {
                            // Without a row, nearestRodShaft stays 0, and a 0 then appears in the
                            // message.
                            if (isAdded() && rodShaftCursor.moveToFirst()) {
                                nearestRodShaft = rodShaftCursor.getFloat(rodShaftCursor.getColumnIndexOrThrow("rod_shaft"));
                            }
                            rodShaftCursor.close();
                        }
                    }
                } else {
                    // A lone "." is treated as 0 and replaced by "0.", which re-enters this
                    // watcher with the new text.
                    if (!TextUtils.isEmpty(diameterInput.getText().toString()) && !s.toString().equals(".")) {
                        diameterValue = Float.parseFloat(diameterInput.getText().toString().trim());
                    } else {
                        if (diameterInput.getText().toString().equals(".")) {
                            diameterInput.setText("0.");
                        }
                        diameterValue = 0;
                    }
                    // In inches the cap is 15, as in lookupByDiameter. Larger values skip the query.
                    if (diameterValue > 15) {
                        nearestRodShaft = 15;
                    } else {
                        rodShaftCursor = database.queryNearestRodShaft(dimensionUnit, sealType, diameterValue);
                        if (rodShaftCursor != null) {
                            if (isAdded() && rodShaftCursor.moveToFirst()) {
                                nearestRodShaft = rodShaftCursor.getFloat(rodShaftCursor.getColumnIndexOrThrow("rod_shaft"));
                            }
                            rodShaftCursor.close();
                        }
                    }
                }
                // A fragment's getResources() throws IllegalStateException when it is not
                // attached, so every update that uses it sits under isAdded().
                if (isAdded()) {
                    if (TextUtils.isEmpty(diameterInput.getText().toString())) {
                        resultText.setText(getResources().getString(R.string.waiting_for_rod_shaft_input));
                        resultText.setTextColor(getResources().getColor(R.color.grey_input_text));
                        diameterKeypad.setBackgroundColor(getResources().getColor(R.color.light_touch_grey));
                        diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners);
                        diameterIcon.setImageDrawable(getResources().getDrawable(R.drawable.pencil));
                    } else if (!sizeCodeFocused) {
                        // hasHousing picks the styling. For 25 mm with a matching row, the message
                        // shows a checkmark and the nearest rod shaft. Without a row it shows a
                        // cross, the typed 25 and the nearest value.
                        boolean isInList = database.hasHousing(dimensionUnit, sealType, diameterValue);
                        resultText.setText(buildStatusMessage(nearestRodShaft, diameterValue, isInList));
                    }
                }
                // Moves the cursor to the end after any rewrite of the text.
                diameterInput.setSelection(diameterInput.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        // Handle cross section size selection switch
        crossSectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // One editor serves every branch. The chosen index is committed only after
                // loadByCrossSection returns without throwing.
                SharedPreferences.Editor editor = prefs.edit();
                try {
                    if (checkedId == sizeButtonOne.getId()) {
                        sizeButtonOne.setTextColor(getResources().getColor(R.color.red_font));
                        sizeButtonTwo.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonThree.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFour.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFive.setTextColor(getResources().getColor(R.color.light_grey));
                        // Button one is index 0 of crossSections. Buttons three to five map to
                        // indexes 2 to 4, and are enabled only when that many cross sections
                        // exist.
                        loadByCrossSection(crossSections[0], sealType);
                        editor.putInt("CROSS_SECTION_STATE_INNER", 0);
                    } else if (checkedId == sizeButtonTwo.getId()) {
                        sizeButtonTwo.setTextColor(getResources().getColor(R.color.red_font));
                        sizeButtonOne.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonThree.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFour.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFive.setTextColor(getResources().getColor(R.color.light_grey));
                        // A single option sits on this button, and is crossSections[0].
                        loadByCrossSection(crossSections[crossSections.length == 1 ? 0 : 1], sealType);
                        editor.putInt("CROSS_SECTION_STATE_INNER", 1);
                    } else if (checkedId == sizeButtonThree.getId()) {
                        sizeButtonThree.setTextColor(getResources().getColor(R.color.red_font));
                        sizeButtonTwo.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonOne.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFour.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFive.setTextColor(getResources().getColor(R.color.light_grey));
                        loadByCrossSection(crossSections[2], sealType);
                        editor.putInt("CROSS_SECTION_STATE_INNER", 2);
                    } else if (checkedId == sizeButtonFour.getId()) {
                        sizeButtonFour.setTextColor(getResources().getColor(R.color.red_font));
                        sizeButtonTwo.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonThree.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonOne.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFive.setTextColor(getResources().getColor(R.color.light_grey));
                        loadByCrossSection(crossSections[3], sealType);
                        editor.putInt("CROSS_SECTION_STATE_INNER", 3);
                    } else if (checkedId == sizeButtonFive.getId()) {
                        sizeButtonFive.setTextColor(getResources().getColor(R.color.red_font));
                        sizeButtonTwo.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonThree.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonFour.setTextColor(getResources().getColor(R.color.light_grey));
                        sizeButtonOne.setTextColor(getResources().getColor(R.color.light_grey));
                        loadByCrossSection(crossSections[4], sealType);
                        editor.putInt("CROSS_SECTION_STATE_INNER", 4);
                    } else {
                        return;
                    }
                    editor.commit();
                } catch (Exception e) {
                    // Any exception from the branches above lands here. For example,
                    // loadByCrossSection cannot parse an empty diameter. The fallback then loads
                    // the rod shaft of this tab's last lookup and resets the stored choice to the
                    // first option.
                    loadByDiameter(selectedRodShaft);
                    editor.putInt("CROSS_SECTION_STATE_INNER", 0);
                    editor.commit();
                }
            }
        });

        // Reloads the last diameter result from the static selectedRodShaft, so the panel
        // reappears when the view is recreated. After resetFields the query runs with 0.
        loadByDiameter(selectedRodShaft);

        ((FragmentChangeActivity)(getActivity())).backButton.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the activity's back button clears this tab. Returning false lets the
            // button still handle the touch itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    resetFields();
                    return false;
            }
        });


        // A tap on the surrounding area commits the keypad open for the current mode by hiding it
        // and running its lookup. It then collapses the keypad of any field left empty.
        touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!sizeCodeMode){
                    if (diameterPicker != null && diameterPicker.isShowing()) {
                        diameterPicker.hide();
                        lookupByDiameter();
                    }
                }
                if(sizeCodeMode){
                if (sizeCodePicker != null && sizeCodePicker.isShowing()) {
                    sizeCodePicker.hide();
                    lookupBySizeCode();}
                }
                if (diameterInput.getText().toString().isEmpty()) {
                    diameterKeypad.setVisibility(View.GONE);
                    diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                }
                if (sizeCodeInput.getText().toString().isEmpty()) {
                    sizeCodeKeypad.setVisibility(View.GONE);
                    sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
                }
                return false;
            }
        });
        // From here on, every setText on either field runs its watcher, including those in
        // resetFields and the loaders.
        sizeCodeInput.addTextChangedListener(sizeCodeWatcher);
        diameterInput.addTextChangedListener(diameterWatcher);
    }

    /**
     * Returns the tab to its empty state. It clears the stored input keys and restore flags,
     * blanks labels and both inputs, hides the result panel and keypads, unlocks both fields and
     * zeroes selectedRodShaft. Labels keep their prefix text, formatted with an empty value, and
     * switch to square borders; filled labels use rounded ones.
     */
    protected void resetFields() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("INNER_SIZECODE", "");
        editor.putString("INNER_D5VALUE", "");
        editor.putBoolean(ExtraKeys.tabChangedInnerKey, false);
        editor.putBoolean(ExtraKeys.innerOkKey, false);
        editor.putBoolean(ExtraKeys.innerOkSizeCodeKey, false);
        editor.commit();
        // Read back after the commit, so restoringState is false before the fields are cleared and
        // the attached watchers run their normal empty-field branches.
        restoringState = prefs.getBoolean(ExtraKeys.tabChangedInnerKey, false);
        grooveWidthText.setText(getResources().getString(R.string.groove_width, ""));
        grooveText.setText(getResources().getString(R.string.groove, ""));
        boreText.setText(getResources().getString(R.string.bore, ""));
        rodShaftText.setText(getResources().getString(R.string.rod_shaft, ""));
        grooveRadiusText.setText(getResources().getString(R.string.groove_radius, ""));
        grooveWidthText.setBackgroundResource(R.drawable.dull_border_square);
        grooveText.setBackgroundResource(R.drawable.dull_border_square);
        boreText.setBackgroundResource(R.drawable.dull_border_square);
        rodShaftText.setBackgroundResource(R.drawable.dull_border_square);
        grooveRadiusText.setBackgroundResource(R.drawable.dull_border_square);
        // Once the watchers are attached, clearing the text resets both status lines to their
        // empty prompts.
        diameterInput.setText("");
        diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
        sizeCodeInput.setText("");
        partNumberText.setText("");
        insideDiameterText.setText("");
        diameterInput.setTextColor(Color.BLACK);
        sizeCodeInput.setTextColor(Color.BLACK);
        resultPanel.setVisibility(View.INVISIBLE);
        diameterKeypad.setVisibility(View.GONE);
        sizeCodeKeypad.setVisibility(View.GONE);
        diameterInput.setVisibility(View.VISIBLE);
        spinnerPanel.setVisibility(RelativeLayout.GONE);
        selectedRodShaft = 0;
        sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
        sizeCodeInput.setEnabled(true);
        diameterInput.setEnabled(true);
        // At most one picker is hidden: the size code picker is checked only when the diameter
        // picker is not showing.
        if (diameterPicker != null && diameterPicker.isShowing()) {
            diameterPicker.hide();
        } else if (sizeCodePicker != null && sizeCodePicker.isShowing()) {
            sizeCodePicker.hide();
        }
    }

    /**
     * Shows the row for the typed diameter and the given cross section, then writes that row's
     * code into the size code field and locks it. The diameter text must parse as a float; empty
     * or malformed text throws NumberFormatException to the caller.
     */
    public void loadByCrossSection(float crossSection, int sealType) {
        float diameterValue = Float.parseFloat(diameterInput.getText().toString());
        Cursor cursor = database.queryHousingByDimensions(diameterValue, dimensionUnit, sealType, crossSection);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                float innerDiameter = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                float cross_section = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                String linkedDimensions = UnitUtils.formatDimensions(
                        innerDiameter,cross_section,
                        dimensionUnit,unitSuffix);
                insideDiameterText.setText(linkedDimensions);
                float grooveWidth = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                String grooveWidthValue = UnitUtils.formatWithUnit(grooveWidth, unitSuffix,dimensionUnit);
                float groove = cursor.getFloat(cursor.getColumnIndex("groove"));
                String grooveValue = UnitUtils.formatWithUnit(groove, unitSuffix,dimensionUnit);
                float bore = cursor.getFloat(cursor.getColumnIndex("bore"));
                String boreValue = UnitUtils.formatWithUnit(bore, unitSuffix,dimensionUnit);
                float rodShaft = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                String rodShaftValue = UnitUtils.formatWithUnit(rodShaft, unitSuffix,dimensionUnit);
                float grooveRadius = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                String grooveRadiusValue = UnitUtils.formatWithUnit(grooveRadius, unitSuffix,dimensionUnit);
                UnitUtils.formatWithUnit(innerDiameter,unitSuffix,dimensionUnit);
                grooveWidthText.setText(getResources().getString(R.string.groove_width, grooveWidthValue));
                grooveText.setText(getResources().getString(R.string.groove, grooveValue));
                boreText.setText(getResources().getString(R.string.bore, boreValue));
                rodShaftText.setText(getResources().getString(R.string.rod_shaft, rodShaftValue));
                grooveRadiusText.setText(getResources().getString(R.string.groove_radius, grooveRadiusValue));
                grooveWidthText.setBackgroundResource(R.drawable.dull_border_rounded);
                grooveText.setBackgroundResource(R.drawable.dull_border_rounded);
                boreText.setBackgroundResource(R.drawable.dull_border_rounded);
                rodShaftText.setBackgroundResource(R.drawable.dull_border_rounded);
                grooveRadiusText.setBackgroundResource(R.drawable.dull_border_rounded);
                String code = cursor.getString(cursor.getColumnIndex("code"));
                // The code is zero-padded to three digits, so "7" becomes "007". This setText runs
                // the size code watcher once it is attached.
                sizeCodeInput.setText(String.format("%03d", Integer.parseInt(code)));
                sizeCodeInput.setEnabled(false);
                sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
                // Runs after the code is written, so the part number matches the row just shown.
                showPartNumber(sizeCodeInput.getText().toString());
            }
            cursor.close();
        }
    }

    /**
     * Shows the first row for the given diameter, builds the cross-section buttons from all its
     * rows, writes the diameter and the row's code into the two inputs, and reveals the result
     * panel. Callers pass selectedRodShaft, the capped nearest rod shaft, not the typed text.
     */
    public void loadByDiameter(float diameter) {
        Cursor cursor = null;
        if (database != null) {
            // Without a database the cursor stays null and nothing on screen changes.
            cursor = database.queryHousingSorted(diameter, dimensionUnit, sealType);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    // A second cursor is needed for the same reason as in lookupBySizeCode:
                    // setCrossSectionOptions walks the rows from the start with moveToNext.
                    Cursor cursor1 = database.queryHousingSorted(diameter, dimensionUnit, sealType);
                    rodShaftGroup.setVisibility(View.GONE);
                    crossSectionGroup.setVisibility(View.VISIBLE);
                    setCrossSectionOptions(rowCount, cursor1);
                    cursor1.close();
                }
                float innerDiameter = cursor.getFloat(cursor.getColumnIndex("inside_diameter"));
                float crossSection = cursor.getFloat(cursor.getColumnIndex("cross_section"));
                String linkedDimensions = UnitUtils.formatDimensions(
                        innerDiameter,crossSection,
                        dimensionUnit,unitSuffix);
                insideDiameterText.setText(linkedDimensions);
                float grooveWidth = cursor.getFloat(cursor.getColumnIndex("groove_width"));
                String grooveWidthValue = UnitUtils.formatWithUnit(grooveWidth, unitSuffix,dimensionUnit);
                float groove = cursor.getFloat(cursor.getColumnIndex("groove"));
                String grooveValue = UnitUtils.formatWithUnit(groove, unitSuffix,dimensionUnit);
                float bore = cursor.getFloat(cursor.getColumnIndex("bore"));
                String boreValue = UnitUtils.formatWithUnit(bore, unitSuffix,dimensionUnit);
                float rodShaft = cursor.getFloat(cursor.getColumnIndex("rod_shaft"));
                String rodShaftValue = UnitUtils.formatWithUnit(rodShaft, unitSuffix,dimensionUnit);
                float grooveRadius = cursor.getFloat(cursor.getColumnIndex("groove_radius"));
                String grooveRadiusValue = UnitUtils.formatWithUnit(grooveRadius, unitSuffix,dimensionUnit);
                UnitUtils.formatWithUnit(innerDiameter,unitSuffix,dimensionUnit);

                // The typed text is replaced with the diameter passed in. If 23 mm is typed and
                // the rod shaft query gives 25, the field ends up holding the formatted 25.
                diameterInput.setText(UnitUtils.formatValue(diameter, dimensionUnit));
                grooveWidthText.setText(getResources().getString(R.string.groove_width, grooveWidthValue));
                grooveText.setText(getResources().getString(R.string.groove, grooveValue));
                boreText.setText(getResources().getString(R.string.bore, boreValue));
                rodShaftText.setText(getResources().getString(R.string.rod_shaft, rodShaftValue));
                grooveRadiusText.setText(getResources().getString(R.string.groove_radius, grooveRadiusValue));
                grooveWidthText.setBackgroundResource(R.drawable.dull_border_rounded);
                grooveText.setBackgroundResource(R.drawable.dull_border_rounded);
                boreText.setBackgroundResource(R.drawable.dull_border_rounded);
                rodShaftText.setBackgroundResource(R.drawable.dull_border_rounded);
                grooveRadiusText.setBackgroundResource(R.drawable.dull_border_rounded);
                String code = cursor.getString(cursor.getColumnIndex("code"));
                sizeCodeInput.setText(String.format("%03d", Integer.parseInt(code)));
                resultPanel.setVisibility(View.VISIBLE);
                sizeCodeInput.setTextColor(getResources().getColor(R.color.black));
                sizeCodeInput.setBackgroundResource(R.drawable.code_box_rounded_corners_red_edit);
            }
            // Runs even when the cursor had no row, using whatever text the size code field
            // already holds.
            showPartNumber(sizeCodeInput.getText().toString());
            cursor.close();
        }
    }

    /**
     * Stores the typed diameter as the input to restore and locks the size code field. It picks
     * selectedRodShaft from the nearest rod shaft query, capped at 400 mm or 15 in, and hands it
     * to loadByDiameter. An empty field unlocks the size code field and resets the tab.
     */
    public void lookupByDiameter() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("INNER_D5VALUE", diameterInput.getText().toString());
        editor.putString("INNER_SIZECODE", "");
        // innerOkKey tells onActivityCreated to repeat this lookup when restoring.
        editor.putBoolean(ExtraKeys.innerOkKey, true);
        editor.commit();
        if (diameterInput.getText().toString().length() != 0) {
            sizeCodeInput.setEnabled(false);
            // parseFloat throws NumberFormatException on text that is not a number.
            float diameterValue = Float.parseFloat(diameterInput.getText().toString());
            diameterKeypad.setVisibility(View.GONE);
            if(String.valueOf(diameterValue) !=null) {
                if (database != null) {
                    rodShaftCursor = database.queryNearestRodShaft(dimensionUnit, sealType, diameterValue);
                }
            }
            if (rodShaftCursor != null){
                selectedRodShaft = rodShaftCursor.getFloat(rodShaftCursor.getColumnIndexOrThrow("rod_shaft"));
                rodShaftCursor.close();
                rodShaftCursor = null;
            }
            // The caps override the query result: 450 mm gives 400 and 20 in gives 15. Values at
            // or under the cap keep the queried rod shaft.
            if (dimensionUnit == 0) {
                if (diameterValue > 400) {
                    selectedRodShaft = 400;
                }
            } else {
                if (diameterValue > 15) {
                    selectedRodShaft = 15;
                }
            }
            SharedPreferences.Editor stateEditor = prefs.edit();
            // Resets the stored cross-section choice to index 0, matching the first button that
            // setCrossSectionOptions checks for two or more rows.
            stateEditor.putInt("CROSS_SECTION_STATE_INNER", 0);
            stateEditor.commit();
            loadByDiameter(selectedRodShaft);
            diameterInput.setSelection(diameterInput.getText().length());
            diameterInput.setBackgroundResource(R.drawable.code_box_rounded_corners_lite);
        }
        else {
            sizeCodeInput.setEnabled(true);
            resetFields();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
             return inflater.inflate(R.layout.fragment_inner_size, container, false);
    }

    @Override
    public void onDestroyView() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ExtraKeys.tabChangedInnerKey, false);
        editor.commit();
        super.onDestroyView();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        prefs = this.getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        dimensionUnit = prefs.getInt("DIMENSION_UNIT", 0);
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.inner));
        if (dimensionUnit == 0) {
            unitSuffix = "mm";
        } else {
            unitSuffix = "in";
        }
        pendingReset = prefs.getBoolean(ExtraKeys.checkChangeInnerKey, false);
        // When the unit no longer matches ExtraKeys.innerSizeUnit, values shown in the old unit are
        // cleared and the new unit is recorded.
        if(ExtraKeys.innerSizeUnit != dimensionUnit) {
            resetFields();
            ExtraKeys.innerSizeUnit = dimensionUnit;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(ExtraKeys.checkChangeInnerKey, false);
            editor.commit();
        }
        super.onResume();
    }

    /**
     * An inner class, not static, so it can call the fragment's getActivity() and getResources().
     * Each call inflates a new spinner_item row and ignores convertView; rowView and rowText only
     * hold the most recent row.
     */
    public class SizeSpinnerAdapter extends ArrayAdapter {


            SharedPreferences prefs;
            Context context;
            private String[] items;
            View rowView;
            TextView rowText;

            /**
             * items must be the same array passed to the superclass, because both row methods
             * index it by position.
             */
            public SizeSpinnerAdapter(Context context, int resouce, String[] items) {
                super(context, resouce, items);
                this.context = context;
                this.items = items;
            }

        @Override
            public View getDropDownView(int position, View convertView,
                                      ViewGroup parent) {
            final LayoutInflater inflater = ((FragmentChangeActivity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_item, parent, false);
            rowText = (TextView)rowView.findViewById(R.id.spinner_item);
            rowText.setText(items[position]);
            prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
            // The default of -1 matches no position, so with no stored choice no row is
            // highlighted. Every row is freshly inflated, so the other rows keep the layout's
            // default colours without being reset.
            int selectedItem = prefs.getInt(ExtraKeys.spinnerListItemInnerKey, -1);
            if(selectedItem == position){
                rowText.setBackgroundColor(getResources().getColor(R.color.f_red));
                rowText.setTextColor(getResources().getColor(R.color.red_font));
            }
            return rowView;
        }
        @Override
        public View getView (int position, View convertView, ViewGroup parent){
            final LayoutInflater inflater =((FragmentChangeActivity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_item,parent,false);
            rowText = (TextView) rowView.findViewById(R.id.spinner_item);
            rowText.setText(items[position]);
            rowText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            return rowView;

        }
        }

}
