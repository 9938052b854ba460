/*
 * Runs a search screen that finds a part in two ways: from a code typed on a pop-up keypad, or
 * from a cross-section (D2) picked from a list followed by an inside diameter (D1). Matching rows
 * and tolerances come from StandardsDatabase and are shown in the result views. The chosen
 * standard and picks are kept in static fields and in one SharedPreferences file, so onResume can
 * either repeat the code lookup or replay the D2 and D1 picks through selectD2Value and
 * selectD1Value. onActivityCreated must run first: it binds the views, opens the preferences and
 * database, restores the standard through saveStandardType then applyStandardType, and attaches
 * the listeners. onStop writes the state used to restore the screen after back navigation, and a
 * change of unit setting makes onResume call resetSearch.
 */
package app.materials;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.database.StandardsDatabase;
import app.keypad.KeypadPopup;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.GATracker;
import com.syterio.in.android.oring.R;

import java.util.Locale;

/**
 * Many fields are static, so their values outlive one instance and are shared by every instance in
 * the process; onResume reads hasPartSelection and partNumber, so values left by an earlier
 * instance decide what the next resume does.
 */
public class StandardSearchFragment extends BoldFontFragment {

    /**
     * Inside-diameter text as displayed, with no unit suffix; set by selectD1Value, cleared by
     * selectD2Value, selectStandard and resetSearch, and stored under SEARCH_D1VALUE when the D1
     * field is tapped.
     */
    public static String d1Value;
    RelativeLayout rlRoot;
    /**
     * 0 selects millimetres and the " mm" suffix, and any other value selects " in"; read from
     * DIMENSION_UNIT in both onActivityCreated and onResume.
     */
    private int unitMode;
    /**
     * Code 0 to 6 of the current standard, set by saveStandardType from standardTV's text; it
     * decides which input field is visible and how lookup results are written.
     */
    private int standardType;
    private int labelStandardType;
    /**
     * parseNumber and the inch branches remove this text before Float.parseFloat, so a value that
     * still carries a different suffix throws NumberFormatException.
     */
    private String unitSuffix;

    TextView standardTV;
    TextView d2TV;
    TextView d1TV;
    EditText d1EditText;
    EditText d2EditText;
    TextView labelTV;
    TextView tvRangeResultD2;
    TextView tvRangeResultD1;
    TextView tvUserSelectedPart;
    TextView tvClearD2;
    TextView tvClearD1;
    /**
     * Cross-section text as displayed, with no suffix; selectD2Value sets it and selectD1Value
     * writes it back into d2TV.
     */
    public static String d2Value;
    /**
     * The D2 value exactly as picked, which may include a suffix; written to BUNDLE_D2, and the D1
     * field opens its list only while this is non-empty.
     */
    public static String selectedD2Raw;
    public static String selectedD1Raw;
    TextWatcher d1EditTextWatcher;
    /**
     * Text of d1EditText at the last lookup; onResume puts it back into the field and runs the
     * lookup again.
     */
    public static String partNumber;
    /**
     * Database strings from the last code lookup that found a row; in millimetre mode they are
     * shown as read, otherwise they are first converted by UnitUtils.formatLength.
     */
    public static String crossSectionValue;
    public static String internalDiameterValue;
    public static String savedPartNumber;
    /**
     * Standard label read from SELECTED_STANDARD_BACK in onActivityCreated; empty means the
     * default label unit_mm.
     */
    public static String savedStandard;
    public static String savedD2;
    public static String savedD1;
    /**
     * True after a D2 pick, false after a lookup hit, a standard change or a reset;
     * showDiameterInfo uses it to choose the colour of d1EditText.
     */
    public static boolean isManualEntry = false;
    public static int standardTyp = 4;

    /**
     * prefs and prefsBackbutton open the same file by name and mode, so they see the same keys;
     * prefsEditor is one editor shared by every method, and each group of puts is written by its
     * commit.
     */
    SharedPreferences prefs;
    SharedPreferences prefsBackbutton;
    SharedPreferences.Editor prefsEditor;
    boolean changeChk;
    private StandardsDatabase db;
    LinearLayout llResult;
    AppCompatTextView title;
    public static AnalyticsTracker tracker;


    /**
     * Each touch down on d1EditText replaces sizePopup with a new keypad; the list-opening click
     * listeners dismiss whichever popup is showing before the new screen appears.
     */
    public static KeypadPopup standardPopup;
    public static KeypadPopup sizePopup;
    /**
     * Copy of selectedD2Raw taken when the D1 list opens; its parsed number goes to
     * crossSectionKey.
     */
    public static String pendingD2Value;
    /**
     * Set when a code lookup finds a row; while true, onResume reruns the lookup instead of
     * replaying D2 and D1 picks.
     */
    public static boolean hasPartSelection = false;

    /**
     * The labels that saveStandardType maps, indexed by standard code 0 to 6.
     */
    private static final int[] STANDARD_LABELS = {R.string.AS, R.string.I_two, R.string.C, R.string.CC,
            R.string.unit_mm, R.string.SI, R.string.VITON};

    /**
     * The standard code of a label from orings_standards_list; unknown text gives the default 4.
     */
    public static int standardIndex(String label, Context context) {
        // Linear scan with an exact, case-sensitive equals against the current resource text; for
        // example, a label equal to getString(R.string.C) returns 2.
        for (int i = 0; i < STANDARD_LABELS.length; i++) {
            if (context.getString(STANDARD_LABELS[i]).equals(label)) {
                return i;
            }
        }
        // The fallback 4 is the index of unit_mm, the same default that resetSearch and
        // onActivityCreated use.
        return 4;
    }

    /**
     * The label of a standard code; codes outside 0 to 6 give the default standard's label.
     */
    public static String standardName(int code, Context context) {
        // Out-of-range codes are clamped to index 4; for example, -1 and 9 both return the unit_mm
        // label.
        return context.getString(STANDARD_LABELS[(code >= 0 && code < STANDARD_LABELS.length) ? code : 4]);
    }

    /**
     * Worked example: an input of 2.0 gives 2^0.95 ≈ 1.932, times 0.009 ≈ 0.0174, plus 0.11 ≈
     * 0.127. Any non-negative input gives at least 0.11, and a negative one gives NaN because
     * Math.pow gets a fractional exponent.
     */
    private float calculateCrossSectionTolerance(float crossSection) {
        return (float) Math.pow(crossSection, 0.95f) * 0.009f + 0.11f;
    }

    /**
     * getView() must be non-null, so this works only after onCreateView has returned the layout;
     * onActivityCreated calls it before any other view is used.
     */
    private void initializeViews() {
        standardTV = (TextView) getView().findViewById(R.id.tvSelectedStandard);
        d1EditText = (EditText) getView().findViewById(R.id.searchD1EditText);
        d2EditText = (EditText) getView().findViewById(R.id.searchD2EditText);
        d2TV = (TextView) getView().findViewById(R.id.tvD2);
        d1TV = (TextView) getView().findViewById(R.id.tvD1);
        labelTV = (TextView) getView().findViewById(R.id.tvCrossSectionLabel);
        tvRangeResultD2 = (TextView) getView().findViewById(R.id.tvRangeResultD2);
        tvRangeResultD1 = (TextView) getView().findViewById(R.id.tvRangeResultD1);
        tvUserSelectedPart = (TextView) getView().findViewById(R.id.tvUserSelectedPart);
        tvClearD2 = (TextView) getView().findViewById(R.id.tvClearD2);
        tvClearD1 = (TextView) getView().findViewById(R.id.tvClearD1);
        llResult = (LinearLayout) getView().findViewById(R.id.llResult);
        rlRoot = (RelativeLayout) getView().findViewById(R.id.rlRoot);
        title = (AppCompatTextView) getView().findViewById(R.id.tvTitle_Actionbar);
        applyBoldFont(title);
    }

    /**
     * Changes the label text, and for codes 2 and 3 the d2EditText text as well; these two cases
     * return early. Any code outside 0 to 6 leaves labelTV as it was.
     */
    private void updateTypeLabel(int standard) {
        labelStandardType = standard;
        int labelResId;
        switch (standard) {
            // Codes 1 and 0 share the internal-size label through fall-through.
            case 1:
            case 0:
                labelResId = R.string.tvLabelInternalSize;
                labelTV.setText(getResources().getString(labelResId));
                break;
            // The fixed text put into d2EditText here is what applyStandardType then shows as
            // non-focusable for codes 2 and 3.
            case 2: {
                labelTV.setText(getResources().getString(R.string.tvLabelCrossSectionC));
                d2EditText.setText(getResources().getString(R.string.tvLabelC));
                return;
            }
            case 3: {
                labelTV.setText(getResources().getString(R.string.tvLabelCSCode));
                d2EditText.setText(getResources().getString(R.string.tvLabelCCode));
                return;
            }
            case 4:
            case 5:
                labelResId = R.string.tvLabelCrossSection;
                labelTV.setText(getResources().getString(labelResId));
                break;
            case 6: {
                labelTV.setText(R.string.tvvit);
                return;
            }
            default:
                return;
        }
    }

    /**
     * The code comes from standardTV's current text, not from label, so callers set that text
     * first; for example, text equal to the VITON string gives 6. commit writes to disk before
     * returning.
     */
    private void saveStandardType(String label) {
        if (standardTV.getText().toString().equals(getResources().getString(R.string.VITON))) {
            standardType = 6;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.SI))) {
            standardType = 5;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.unit_mm))) {
            standardType = 4;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.CC))) {
            standardType = 3;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.C))) {
            standardType = 2;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.I_two))) {
            standardType = 1;
        } else if (standardTV.getText().toString().equals(getResources().getString(R.string.AS))) {
            standardType = 0;
        } else {
            // Text that matches none of the seven labels keeps the previous standardType (0 on a
            // fresh instance) and still stores it.
            prefsEditor.putInt("STANDERD_TYPE", standardType);
            prefsEditor.commit();
            return;
        }

        prefsEditor.putInt("STANDERD_TYPE", standardType);
        prefsEditor.commit();
    }

    /**
     * Finds the row that matches the standard, cross-section and inside diameter, and fills the D2
     * tolerance, part number and code. In inch mode for standards other than 5 the tolerance comes
     * from queryToleranceDifference or the formula; otherwise it is the row's
     * inside_diameter_tolerance.
     */
    private void showDiameterInfo(int position, float crossSection, float insideDiameter, int standard) {

        Cursor cr = db.queryDimensionsExact(standard, crossSection, insideDiameter);
        // Standard 5 skips the inch branch and, even in inch mode, takes its tolerance from the
        // database row further down.
        if (standard != 5) {
            if (unitMode == 1) {
                String crossSectionText = UnitUtils.formatLength(unitMode, crossSection);
                float inchCrossSection = Float.parseFloat(crossSectionText.replace(unitSuffix, ""));
                // Strips the suffix so the formatted text parses; text such as "1.000 in" becomes
                // 1.0.
                String insideDiameterText = UnitUtils.formatLength(unitMode, insideDiameter);
                float inchInsideDiameter = Float.parseFloat(insideDiameterText.replace(unitSuffix, ""));
                String toleranceText = "";
                float total = 0f;
                // The inch inside diameter goes in here; showCrossSectionInfo makes the same call
                // with the inch cross-section and 2 as the last argument.
                Cursor toleranceCursor = db.queryToleranceDifference(1, inchInsideDiameter, 1);

                // A non-null cursor is read at its first row and closed after its tol_dif value is
                // formatted.
                if (toleranceCursor != null) {
                    toleranceCursor.moveToFirst();
                    float toleranceDiff = toleranceCursor.getFloat(toleranceCursor.getColumnIndex("tol_dif"));
                    total = toleranceDiff;
                    // Locale.US keeps a dot as the decimal mark on every device locale; for
                    // example, 0.005 gives "0.005 in".
                    toleranceText = String.format(Locale.US, "%.3f", toleranceDiff) + " in";
                    if (toleranceDiff > 0 && toleranceDiff < 1) {

                        if ((toleranceText.length() > 2 && toleranceText.substring(0, 2).equals("0."))) {
                            toleranceText = toleranceText.substring(0);
                        }
                    }

                    toleranceCursor.close();
                } else {
                    if (standard != 5) {
                        // With no tolerance cursor, the formula gets the unconverted
                        // insideDiameter argument; 2.0 gives about 0.127.
                        float formulaTolerance = calculateCrossSectionTolerance(insideDiameter);
                        total = formulaTolerance;
                        // toleranceText is filled here only for an infinite result. For a finite
                        // result it stays empty, and the check below formats total with
                        // UnitUtils.formatMeasure(1, total).
                        if (Float.isInfinite(formulaTolerance)) {
                            toleranceText = String.format(Locale.US, "%.3f", Float.POSITIVE_INFINITY) + " in";
                            if (total > 0 && total < 1) {

                                if ((toleranceText.length() > 2 && toleranceText.substring(0, 2).equals("0."))) {
                                    toleranceText = toleranceText.substring(0);
                                }
                            }
                        }
                    } else {
                        toleranceText = String.format(Locale.US, "%.3f", 0) + " in";
                        total = 0;

                    }
                }

                // Empty text means the formula branch produced a finite total, which formatMeasure
                // then formats.
                if (toleranceText.isEmpty()) {
                    toleranceText = UnitUtils.formatMeasure(1, total);
                }
                // Setting this text fires the watcher on tvRangeResultD2, which makes tvClearD2
                // visible.
                tvRangeResultD2.setText("± " + toleranceText);
            }
        }

        // A null cursor or one with no rows shows no part and no code, but any inch tolerance set
        // above stays on screen.
        if (cr != null) {

            if (cr.moveToFirst()) {
                // In millimetre mode, or for standard 5, the row's own tolerance replaces whatever
                // the inch branch wrote.
                if (unitMode == 0 || standard == 5) {
                    float diaTol = cr.getFloat(cr.getColumnIndex("inside_diameter_tolerance"));
                    String formattedDia = UnitUtils.formatLength(unitMode, diaTol);
                    tvRangeResultD2.setText("± " + formattedDia);
                }
                String partNo = cr.getString(cr.getColumnIndex("TSS_Part_No"));

                tvRangeResultD2.setVisibility(View.VISIBLE);
                tvUserSelectedPart.setVisibility(View.VISIBLE);
                int textColor = (isManualEntry) ? R.color.colorWhite : R.color.colorWhite;
                tvRangeResultD2.setTextColor(getResources().getColor(textColor));
                tvUserSelectedPart.setText(partNo);
                String codeText = null;
                // Uses the standardType field, not the standard argument. Codes 2 and 3 show no
                // code; 4 writes it into d1EditText and 5 into d2EditText, both zero-padded to
                // three digits; the others write the raw code into d2EditText.
                if (standardType != 2 && standardType != 3) {
                    if (standardType == 4) {
                        int codeVal = Integer.parseInt(cr.getString(cr.getColumnIndex("code")));
                        // %03d pads to at least three digits: "7" gives "007" and "1234" stays
                        // "1234". The code must be an integer string, or Integer.parseInt throws.
                        codeText = String.format(Locale.US, "%03d", codeVal);
                        d1EditText.setText(codeText);
                        int colorId = isManualEntry ? R.color.colorWhite : R.color.colorBlackButton;
                        d1EditText.setTextColor(getResources().getColor(colorId));
                    } else if (standardType == 5) {
                        int codeVal = Integer.parseInt(cr.getString(cr.getColumnIndex("code")));
                        codeText = String.format(Locale.US, "%03d", codeVal);
                        d2EditText.setText(codeText);
                        d2EditText.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        codeText = cr.getString(cr.getColumnIndex("code"));

                        d2EditText.setText(codeText);

                        d2EditText.setTextColor(getResources().getColor(R.color.colorWhite));

                    }
                }
            }

            // Closed whether or not a row was found.
            cr.close();
        }


    }

    /**
     * Fills the D1 tolerance for a cross-section. Inch mode for standards other than 5 uses the
     * tolerance table; otherwise it uses cross_section_tolerance from the first row that matches
     * the cross-section.
     */
    private void showCrossSectionInfo(int position, float crossSection, int standard) {

        if (unitMode == 1 && standard != 5) {
            String crossSectionText = UnitUtils.formatLength(unitMode, crossSection);
            float inchCrossSection = Float.parseFloat(crossSectionText.replace(unitSuffix, ""));
            Cursor toleranceCursor = db.queryToleranceDifference(1, inchCrossSection, 2);
            // With no tolerance cursor, tvRangeResultD1 keeps its previous text and visibility.
            if (toleranceCursor == null) {
                return;
            }
            toleranceCursor.moveToFirst();
            float toleranceDiff = toleranceCursor.getFloat(toleranceCursor.getColumnIndex("tol_dif"));
            String toleranceText = String.format(Locale.US, "%.3f", toleranceDiff) + " in";
            if (toleranceDiff > 0 && toleranceDiff < 1) {

                if ((toleranceText.length() > 2 && toleranceText.substring(0, 2).equals("0."))) {
                    toleranceText = toleranceText.substring(0);
                }
            }

            // Showing the text fires the watcher on tvRangeResultD1, which makes tvClearD1
            // visible.
            tvRangeResultD1.setVisibility(View.VISIBLE);
            tvRangeResultD1.setText("± " + toleranceText);
            int textColor = (isManualEntry) ? R.color.colorWhite : R.color.colorWhite;
            tvRangeResultD1.setTextColor(getResources().getColor(textColor));
            toleranceCursor.close();
        } else {
            // Millimetre mode or standard 5: an empty or null cursor leaves the D1 result
            // untouched.
            Cursor cr = db.queryDimensionsByCrossSection(standard, crossSection);
            if (cr != null) {

                if (cr.moveToFirst()) {
                    float crossTol = cr.getFloat(cr.getColumnIndex("cross_section_tolerance"));
                    String formattedCross = UnitUtils.formatLength(unitMode, crossTol);
                    tvRangeResultD1.setVisibility(View.VISIBLE);
                    tvRangeResultD1.setText("± " + formattedCross);
                    int textColor = (isManualEntry) ? R.color.colorWhite : R.color.colorWhite;
                    tvRangeResultD1.setTextColor(getResources().getColor(textColor));

                }

                cr.close();
            }
        }


    }

    /**
     * Example: "1,78 mm" with suffix " mm" becomes "1,78", then "1.78", then 1.78f. The comma swap
     * lets decimal-comma text parse; other non-numeric text throws NumberFormatException.
     */
    private float parseNumber(String value, String suffix) {
        return Float.parseFloat(value.replace(suffix, "").trim().replace(",", "."));
    }


    // ====================== UI Handlers ======================

    private void resetSearch() {


        // Restores the default standard (code 4, label unit_mm) and clears picks, part, tolerances
        // and stored search keys; called from the back-button touch and from onResume when the
        // unit changes.
        hasPartSelection = false;
        isManualEntry = false;
        // unit_mm is the label that standardIndex maps to 4, which matches the standardType set
        // further down.
        standardTV.setText(getResources().getString(R.string.unit_mm));
        d1EditText.setVisibility(View.VISIBLE);
        d2EditText.setVisibility(View.GONE);
        llResult.setVisibility(View.GONE);
        int defaultStandard = 4;
        // Code 4 gives the cross-section label.
        updateTypeLabel(defaultStandard);
        d2TV.setEnabled(true);
        d1TV.setEnabled(true);
        d1EditText.setEnabled(true);
        d2TV.setBackgroundResource(R.drawable.edittext_box);
        d1TV.setBackgroundResource(R.drawable.edittext_box);
        d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);


        // D2 not empty, D1 empty
        if (!d2TV.getText().toString().isEmpty() && d1TV.getText().toString().isEmpty()) {
            // Clear D2
            d2TV.setText("");
            // Only the D1 result is cleared here, because D1 text is already empty in this branch.
            tvRangeResultD1.setText("");
            d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
            // standardType still holds the previous standard here, since it is reset to 4 only
            // further down; field visibility depends on the standard being left.
            if (standardType != 4) {
                d2EditText.setVisibility(View.GONE);
                d1EditText.setVisibility(View.VISIBLE);
                d1EditText.setBackgroundResource(R.drawable.edittext_box_active1);
            }
        }

        // Both D2 and D1 not empty
        else if (!d2TV.getText().toString().isEmpty() && !d1TV.getText().toString().isEmpty()) {

            // Clear both D2 and D1 and their results

            d2TV.setText("");
            d1TV.setText("");
            tvRangeResultD2.setText("");
            tvRangeResultD1.setText("");
            d1EditText.setText("");
            tvUserSelectedPart.setText("");
            d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
            if (standardType != 4) {
                d2EditText.setVisibility(View.GONE);
                d1EditText.setVisibility(View.VISIBLE);
                d1EditText.setBackgroundResource(R.drawable.edittext_box_active1);
            }
        }
        // d2EditText filled
        else if ((!d2EditText.getText().toString().isEmpty())) {
            llResult.setVisibility(View.GONE);
            if (standardType != 4) {
                d2EditText.setVisibility(View.GONE);
                d1EditText.setVisibility(View.VISIBLE);
                d1EditText.setBackgroundResource(R.drawable.edittext_box_active1);
            }
        }
        // d1EditText has value
        if (!d1EditText.getText().toString().isEmpty()) {
            llResult.setVisibility(View.GONE);
            d1EditText.setVisibility(View.VISIBLE);
            d1EditText.setText("");
        }

        // Reset the part-number field background
        d1EditText.setBackgroundResource(R.drawable.edittext_box);

        // Reset selections
        prefsEditor.putInt(ExtraKeys.listItemPositionKey, -1);
        // All three list-position keys are set to -1; onStop removes them.
        prefsEditor.putInt(ExtraKeys.listItemPositionD1Key, -1);
        prefsEditor.putInt(ExtraKeys.listItemPositionStandardKey, -1);
        standardType = 4;
        d2Value = "";
        d1Value = "";
        // standardTyp is the code whose label standardName stores, kept apart from standardType.
        // Both go back to 4.
        standardTyp = 4;
        prefsEditor.putInt("STANDERD_TYPE", 4);
        selectedD2Raw = "";
        selectedD1Raw = "";
        prefsEditor.putString("SEARCH_D2VALUE", d2Value);
        prefsEditor.putString("SEARCH_D1VALUE", d1Value);
        prefsEditor.putString(ExtraKeys.crossSectionSearchKey, "");
        prefsEditor.putString(ExtraKeys.crossSectionSearchD1Key, "");
        // Stores the unit_mm label, the label of code 4.
        prefsEditor.putString("SELECTED_STANDARD", standardName(standardTyp, getActivity()));
        prefsEditor.putString("BUNDLE_D2", "");
        prefsEditor.putString("BUNDLE_D1", "");
        // One commit writes every put made since the last commit in this method.
        prefsEditor.commit();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The super call comes first, then the D2 and D1 display texts are added.
        super.onSaveInstanceState(bundle);
        SaveInputState(bundle);
    }

    /**
     * Saves the displayed text with no suffix, while the preference keys of the same names hold
     * the raw picked values; onStop also uses this to build its bundle.
     */
    private void SaveInputState(Bundle bundle) {

        bundle.putString("BUNDLE_D2", d2TV.getText().toString());
        bundle.putString("BUNDLE_D1", d1TV.getText().toString());
    }

    /**
     * Looks up the code typed in d1EditText. A hit fills D2 and D1 from the row, shows the
     * tolerances and locks both fields; a miss shows llResult and clears the fields; empty input
     * unlocks and clears. Integer.parseInt throws on text such as "12a" or a number above
     * Integer.MAX_VALUE.
     */
    private void lookupPartNumber() {
        partNumber = d1EditText.getText().toString();
        String rawCrossSection;
        String rawInternalSize;


        if (!d1EditText.getText().toString().isEmpty()) {
            // Disable views for input
            d2TV.setEnabled(false);
            d1TV.setEnabled(false);

            // Fetch from database
            Cursor itemCr = db.queryDimensionsByCode(Integer.parseInt(d1EditText.getText().toString()));

            // A null cursor changes nothing except the two fields just disabled.
            if (itemCr != null) {
                if (itemCr.moveToFirst()) {
                    // The flag makes the next onResume run this lookup again.
                    hasPartSelection = true;
                    isManualEntry = false;
                    llResult.setVisibility(View.GONE);

                    // --- Extract part data ---
                    crossSectionValue = itemCr.getString(itemCr.getColumnIndex("cross_section"));
                    internalDiameterValue = itemCr.getString(itemCr.getColumnIndex("inside_diameter"));
                    savedPartNumber = itemCr.getString(itemCr.getColumnIndex("TSS_Part_No"));

                    // --- Format based on unit ---
                    if (unitMode == 0) {
                        // Millimetre mode shows the database strings as read; any other unit
                        // converts them with formatLength.
                        rawCrossSection = crossSectionValue;
                        rawInternalSize = internalDiameterValue;
                    } else {
                        rawCrossSection = UnitUtils.formatLength(unitMode, Float.parseFloat(crossSectionValue));
                        rawInternalSize = UnitUtils.formatLength(unitMode, Float.parseFloat(internalDiameterValue));
                    }

                    // --- Update UI ---
                    selectedD2Raw = rawCrossSection;
                    selectedD1Raw = rawInternalSize;
                    // The suffix is removed for display, while selectedD2Raw and selectedD1Raw
                    // keep it.
                    d2TV.setText(rawCrossSection.replace(unitSuffix, ""));
                    d1TV.setText(rawInternalSize.replace(unitSuffix, ""));
                    tvUserSelectedPart.setVisibility(View.VISIBLE);
                    tvUserSelectedPart.setText(savedPartNumber);
                    d2TV.setTextColor(getResources().getColor(R.color.colorWhite));
                    d1TV.setTextColor(getResources().getColor(R.color.colorWhite));
                    d1EditText.setBackgroundResource(R.drawable.edittext_box);
                    d2TV.setBackgroundResource(R.drawable.edittext_box_active1);
                    d1TV.setBackgroundResource(R.drawable.edittext_box_active1);

                    // --- Update UI metadata ---
                    if (!d2TV.getText().toString().isEmpty()) {
                        d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
                        // Gets the database cross-section string rather than the converted one;
                        // parseNumber handles both forms.
                        showCrossSectionInfo(0, parseNumber(crossSectionValue, unitSuffix),
                                standardType);
                    }

                    // The cross-section runs before the diameter. For standard 4, showDiameterInfo
                    // then rewrites d1EditText with the zero-padded code, so a typed "7" shows as
                    // "007".
                    if (!d2TV.getText().toString().isEmpty() && !d1TV.getText().toString().isEmpty()) {

                        d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
                        showDiameterInfo(0,
                                parseNumber(crossSectionValue, unitSuffix),
                                parseNumber(internalDiameterValue, unitSuffix),
                                standardType);
                    }

                    if (hasPartSelection) {

                        // Narrow arrows and disabled fields keep D2 and D1 fixed while a part is
                        // selected.
                        d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
                        d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
                        d2TV.setEnabled(false);
                        d1TV.setEnabled(false);
                    } else {
                        d2TV.setEnabled(true);
                        d1TV.setEnabled(true);
                    }
                } else {
                    // On a miss, hasPartSelection keeps its earlier value and D2 and D1 stay
                    // disabled from the step above.
                    llResult.setVisibility(View.VISIBLE);
                    d1EditText.setBackgroundResource(R.drawable.edittext_box_inactive);
                    d2TV.setText("");
                    d1TV.setText("");
                    tvUserSelectedPart.setText("");
                    tvRangeResultD2.setText("");
                    tvRangeResultD1.setText("");
                    d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
                    d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
                }
                // Closed on both the hit path and the miss path.
                itemCr.close();
            }
        } else {
            // Empty input: reset UI and enable fields
            d2TV.setEnabled(true);
            // Re-enabled so the list screens can be opened again.
            d1TV.setEnabled(true);
            d2TV.setText("");
            d1TV.setText("");
            tvUserSelectedPart.setText("");
            tvRangeResultD2.setText("");
            tvRangeResultD1.setText("");
            d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
            llResult.setVisibility(View.GONE);
            d1EditText.setBackgroundResource(R.drawable.edittext_box);
            d2TV.setBackgroundResource(R.drawable.edittext_box);
            d1TV.setBackgroundResource(R.drawable.edittext_box);
        }

    }

    // ====================== Public Methods ======================
    public void applyStandardType(int standardVal) {
        // Sets the label and the visible input for a code without changing standardType. Codes 4
        // and 5 show the part-code field; 2 and 3 show d2EditText as read-only with its fixed
        // text; every other code shows d2EditText cleared and editable.
        int newStandardType = standardVal;
        updateTypeLabel(newStandardType);
        d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
        d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdownnarrow, 0);
        d1EditText.setTextColor(getResources().getColor(R.color.colorInputBackground));
        d2TV.setBackgroundResource(R.drawable.edittext_box);
        d1TV.setBackgroundResource(R.drawable.edittext_box);

        // --- Handle input mode and visibility ---
        if (newStandardType != 4 && newStandardType != 5) {
            // Standards other than 4 and 5 use the D2 field
            if (newStandardType == 2 || newStandardType == 3) {
                d2EditText.setVisibility(View.VISIBLE);
                d1EditText.setVisibility(View.GONE);
                // Not focusable, so the fixed text from updateTypeLabel cannot be edited.
                d2EditText.setFocusable(false);
                d2EditText.setBackgroundColor(getResources().getColor(R.color.colorInputBackground));
                d2EditText.setTextColor(getResources().getColor(R.color.colorWhite));
                d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
                d2TV.setBackgroundResource(R.drawable.edittext_box);
                d1TV.setBackgroundResource(R.drawable.edittext_box);
                // Only codes 2 and 3 clear hasPartSelection here.
                hasPartSelection = false;
            } else {
                // Codes 0, 1, 6 and any other value other than 4 and 5 reach this branch.
                d2EditText.setVisibility(View.VISIBLE);
                d2EditText.setText("");
                d2EditText.setFocusable(true);
                d1EditText.setVisibility(View.GONE);
            }
        } else {
            // Standards 4 and 5 use the part-number field
            d1EditText.setVisibility(View.VISIBLE);
            d2EditText.setVisibility(View.GONE);

            d1EditText.setBackgroundResource(R.drawable.edittext_box);
            // Re-enabled because lookupPartNumber and selectD1Value disable it.
            d1EditText.setEnabled(true);
        }

    }


    @Override
    public void onPause() {
        // The click listeners also call this method directly on the top fragment before hiding it,
        // so it runs then as well as during the lifecycle pause.
        UnitUtils.reportActivity(getActivity(), getActivity());
        super.onPause();
    }

    /**
     * Applies a standard label picked by the user: derives standardTyp, clears every pick and
     * stored search value, then sets standardType and the matching input layout.
     */
    public void selectStandard(String standardValue) {
        standardTyp = standardIndex(standardValue, getActivity());
        hasPartSelection = false;
        isManualEntry = false;
        standardTV.setText(standardValue);
        d2TV.setEnabled(true);
        d1TV.setEnabled(true);
        // d2TV is cleared only when it has text; the other fields are cleared unconditionally.
        if (!d2TV.getText().toString().isEmpty()) {
            d2TV.setText("");
        }
        selectedD2Raw = "";
        tvRangeResultD2.setText("");
        tvUserSelectedPart.setText("");
        d1TV.setText("");
        d1EditText.setText("");
        tvRangeResultD1.setText("");

        d2Value = "";
        d1Value = "";
        prefsEditor.putString("SEARCH_D2VALUE", d2Value);
        prefsEditor.putString("SEARCH_D1VALUE", d1Value);
        prefsEditor.putString("SELECTED_STANDARD", standardName(standardTyp, getActivity()));
        prefsEditor.putString(ExtraKeys.crossSectionSearchKey, "");
        prefsEditor.putString(ExtraKeys.crossSectionSearchD1Key, "");
        prefsEditor.putString("BUNDLE_D2", "");
        prefsEditor.putString("BUNDLE_D1", "");
        prefsEditor.commit();
        llResult.setVisibility(View.GONE);
        // Must follow setText above, because saveStandardType reads standardTV rather than its
        // argument.
        saveStandardType(standardTV.getText().toString());
        // The read returns the value saveStandardType has just committed, so it equals
        // standardType.
        applyStandardType(prefs.getInt("STANDERD_TYPE", standardType));

    }

    /**
     * Shows a picked inside diameter and, when a cross-section pick is stored, its part and
     * tolerance. An empty value does nothing.
     */
    public void selectD1Value(String selectedValue) {
        if (!selectedValue.isEmpty()) {
            selectedD1Raw = selectedValue;
            // d2TV is written back from d2Value, the cross-section already on display.
            d2TV.setText(d2Value);
            // Millimetre mode only strips the suffix ("20.0 mm" gives "20.0"); other units parse,
            // convert with formatLength, then strip. Unlike parseNumber, a decimal comma is not
            // accepted here.
            String internalSizeUI = (unitMode == 0) ? selectedValue.replace(unitSuffix, "") : UnitUtils.formatLength(unitMode, Float.parseFloat(selectedValue.replace(unitSuffix, ""))).replace(unitSuffix, "");
            d1Value = internalSizeUI;
            d1TV.setText(internalSizeUI);
            // Read before the commit below; it holds the cross-section that selectD2Value stored.
            String savedCrossSection = prefs.getString(ExtraKeys.crossSectionSearchKey, "");
            // Update UI
            d1TV.setTextColor(getResources().getColor(R.color.colorBlackButton));
            d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1EditText.setBackgroundResource(R.drawable.edittext_box_active1);
            d2EditText.setBackgroundResource(R.drawable.edittext_box_active1);
            // The code field is disabled while a D2 and D1 pair is on screen.
            d1EditText.setEnabled(false);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            // Update preferences
            prefsEditor.putString(ExtraKeys.crossSectionSearchD1Key, selectedValue);
            prefsEditor.putString("BUNDLE_D1", selectedD1Raw);
            prefsEditor.commit();

            if (!savedCrossSection.isEmpty()) {
                if (!d1TV.getText().toString().isEmpty()) {
                    // The watcher is detached before showDiameterInfo may write a code into
                    // d1EditText.
                    d1EditText.removeTextChangedListener(d1EditTextWatcher);
                    showDiameterInfo(0,
                            parseNumber(savedCrossSection, unitSuffix),
                            parseNumber(selectedValue, unitSuffix),
                            standardType);
                }
            }
        }
    }

    /**
     * Shows a picked cross-section, clears any D1 pick and part, stores the cross-section, shows
     * its D1 tolerance and then lays out the inputs for standardType.
     */
    public void selectD2Value(String selectedValue) {
        if (!selectedValue.isEmpty()) {
            selectedD2Raw = selectedValue;
            String crossSectionUI = (unitMode == 0) ? selectedValue.replace(unitSuffix, "") : UnitUtils.formatLength(unitMode, Float.parseFloat(selectedValue.replace(unitSuffix, ""))).replace(unitSuffix, "");
            d2Value = crossSectionUI;
            d2TV.setText(crossSectionUI);
            d2TV.setTextColor(getResources().getColor(R.color.colorBlackButton));
            // Update UI
            d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
            d2TV.setBackgroundResource(R.drawable.edittext_box);
            d1TV.setBackgroundResource(R.drawable.edittext_box);

            tvRangeResultD2.setText("");
            tvUserSelectedPart.setText("");
            // A new cross-section drops the D1 pick: its text, value, raw value and stored key are
            // all cleared.
            d1TV.setText("");
            d1TV.setEnabled(true);
            d1EditText.setText("");
            d1Value = "";
            selectedD1Raw = "";
            llResult.setVisibility(View.GONE);
            // Stored as a number through parseNumber; "1,78 mm" gives 1.78.
            prefsEditor.putFloat(ExtraKeys.crossSectionKey, parseNumber(selectedValue, unitSuffix));
            prefsEditor.putString(ExtraKeys.crossSectionSearchKey, selectedValue);
            prefsEditor.putString(ExtraKeys.crossSectionSearchD1Key, "");
            prefsEditor.putString("BUNDLE_D2", selectedD2Raw);
            prefsEditor.putString("BUNDLE_D1", "");
            prefsEditor.commit();

            isManualEntry = true;

            if (!d2TV.getText().toString().isEmpty()) {

                showCrossSectionInfo(0,
                        parseNumber(selectedValue, unitSuffix),
                        standardType);

            }
            // Unlike applyStandardType, standard 5 goes to the editable d2EditText branch here,
            // and only 4 keeps the code field.
            if (standardType == 4) {
                d1EditText.setVisibility(View.VISIBLE);
                d2EditText.setVisibility(View.GONE);
                d1EditText.setBackgroundResource(R.drawable.edittext_box_active1);
                d1EditText.setEnabled(false);
            } else {
                if (standardType == 2 || standardType == 3) {
                    d2EditText.setVisibility(View.VISIBLE);
                    d1EditText.setVisibility(View.GONE);
                    d2EditText.setFocusable(false);
                    d2EditText.setBackgroundColor(getResources().getColor(R.color.colorInputBackground));
                    d2EditText.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    d2EditText.setVisibility(View.VISIBLE);
                    d2EditText.setText("");
                    d2EditText.setFocusable(true);
                    d1EditText.setVisibility(View.GONE);
                }
            }
        }
    }


    // ====================== Android Lifecycle ======================



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: views first, then preferences and database, then the standard restore,
        // which uses prefsEditor and standardTV, then the listeners.
        super.onActivityCreated(savedInstanceState);
        initializeViews();

        // Typeface setup
        Typeface libre = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");
        d1EditText.setTypeface(libre);
        d2EditText.setTypeface(libre);

        Log.d("search", "search onActivityCreated called");

        // Preferences setup
        prefs = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        prefsBackbutton = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing key gives 0, millimetres.
        unitMode = prefs.getInt("DIMENSION_UNIT", 0);
        changeChk = prefs.getBoolean(ExtraKeys.checkChangeKey, false);
        unitSuffix = (unitMode == 0) ? " mm" : " in";

        // Initialize database
        db = new StandardsDatabase(getActivity());

        // Restore standard UI state
        savedStandard = prefsBackbutton.getString("SELECTED_STANDARD_BACK", "");

        String standardLabel;
        // With no saved label, the default unit_mm (code 4) is shown.
        if (savedStandard.isEmpty()) {
            standardTV.setText(getResources().getString(R.string.unit_mm));
            standardLabel = standardTV.getText().toString();
        } else {
            standardTV.setText(savedStandard);
            standardLabel = savedStandard;
        }

        // Reads standardTV, which has just been set, and commits the code before applyStandardType
        // lays out the inputs.
        saveStandardType(standardLabel);
        applyStandardType(standardType);


        // --- Standard click listener ---
        standardTV.setOnClickListener(new View.OnClickListener() {
            // Created once when the listener is built; each click adds this same instance.
            StandardFragment f = new StandardFragment();

            @Override
            public void onClick(View v) {
                // Adds the new screen over content_frame, pauses and hides the current top of
                // FragmentChangeActivity.fragmentStack, then pushes the new one, so the hide acts
                // on the old top.
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content_frame, f);
                ((Fragment) FragmentChangeActivity.fragmentStack.lastElement()).onPause();
                ft.hide((Fragment) FragmentChangeActivity.fragmentStack.lastElement());
                FragmentChangeActivity.fragmentStack.push(f);
                ft.commit();

                // Open keypads are dismissed so they do not stay over the next screen.
                if (standardPopup != null && standardPopup.isShowing()) {
                    standardPopup.dismiss();
                }
                if (sizePopup != null && sizePopup.isShowing()) {
                    sizePopup.dismiss();
                }
            }
        });

        // --- d2 click listener ---
        d2TV.setOnClickListener(new View.OnClickListener() {
            SearchD2Fragment f = new SearchD2Fragment();

            @Override
            public void onClick(View v) {
                // The standard code and current D2 text are committed before the D2 list opens.
                prefsEditor.putInt("STANDERD_TYPE", standardType);
                prefsEditor.putString("SEARCH_D2VALUE", d2Value);
                prefsEditor.commit();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content_frame, f);
                ((Fragment) FragmentChangeActivity.fragmentStack.lastElement()).onPause();
                ft.hide((Fragment) FragmentChangeActivity.fragmentStack.lastElement());
                FragmentChangeActivity.fragmentStack.push(f);
                ft.commit();

                if (standardPopup != null && standardPopup.isShowing()) {
                    standardPopup.dismiss();
                }
                if (sizePopup != null && sizePopup.isShowing()) {
                    sizePopup.dismiss();
                }
            }
        });

        // --- d1 click listener ---
        d1TV.setOnClickListener(new View.OnClickListener() {
            SearchD1Fragment f = new SearchD1Fragment();

            @Override
            public void onClick(View v) {
                prefsEditor.putString("SEARCH_D1VALUE", d1Value);
                prefsEditor.commit();
                // The D1 list opens only after a D2 pick; without one, a click only stores
                // SEARCH_D1VALUE.
                if (selectedD2Raw != null && !selectedD2Raw.isEmpty()) {
                    pendingD2Value = selectedD2Raw;
                    // The parsed number of the pending D2 pick is stored under crossSectionKey.
                    prefsEditor.putFloat(
                            ExtraKeys.crossSectionKey,
                            parseNumber(pendingD2Value, unitSuffix)
                    );
                    prefsEditor.commit();

                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.content_frame, f);
                    ((Fragment) FragmentChangeActivity.fragmentStack.lastElement()).onPause();
                    ft.hide((Fragment) FragmentChangeActivity.fragmentStack.lastElement());
                    FragmentChangeActivity.fragmentStack.push(f);
                    ft.commit();

                    if (standardPopup != null && standardPopup.isShowing()) {
                        standardPopup.dismiss();
                    }
                    if (sizePopup != null && sizePopup.isShowing()) {
                        sizePopup.dismiss();
                    }
                }
            }
        });

        // --- d1EditText touch listener ---
        d1EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new KeypadPopup is created on the touch down of each tap and replaces the
                // reference held in sizePopup. TYPE_NULL keeps the system keyboard from editing the field.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN builds and shows a keypad, so one tap creates one popup.
                    sizePopup = new KeypadPopup(getActivity(), R.id.compact_keypad,
                            R.xml.standard_keypad_layout);
                    sizePopup.show(d1EditText);
                }
                // Runs for every touch event; returning false lets the EditText handle the touch
                // as well.
                d1EditText.setInputType(InputType.TYPE_NULL);
                d2TV.setBackgroundResource(R.drawable.edittext_box_active1);
                d1TV.setBackgroundResource(R.drawable.edittext_box_active1);
                d1EditText.setBackgroundResource(R.drawable.edittext_box);
                d2TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_custom_dropdown, 0);
                d1EditText.setBackgroundResource(R.drawable.edittext_box_active2);
                d1EditText.setTextColor(getResources().getColor(R.color.colorBlackButton));
                return false;
            }
        });

        // --- rlRoot touch listener ---
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap outside while the keypad is showing looks up the typed code first and then
                // closes the keypad.
                if (sizePopup != null && sizePopup.isShowing()) {
                    lookupPartNumber();
                    sizePopup.dismiss();
                }
                // HIDE_NOT_ALWAYS closes the soft keyboard only if it was not forced open.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) { // check for keyboard popup
                    imm.hideSoftInputFromWindow(rlRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // hide keyboard
                }
                return false;
            }
        });

        // --- Back button touch listener ---
        ((FragmentChangeActivity) getActivity()).backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onTouch fires for every event of a touch, so one press on back runs resetSearch
                // several times; returning false leaves the button's own handling in place.
                if (sizePopup != null && sizePopup.isShowing()) {
                    sizePopup.dismiss();
                }
                resetSearch();
                return false;
            }
        });

        // --- d1 editText key listener: key code 999 triggers the lookup ---
        d1EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the key event continue to other handlers.
                if (keyCode == 999) {
                    lookupPartNumber();
                }
                return false;
            }
        });

        // --- TextWatcher for d2ToleranceText ---
        tvRangeResultD2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE, rather than GONE, keeps the clear label's space in the layout while
                // the tolerance is empty.
                tvClearD2.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // --- TextWatcher for d1ToleranceText ---
        tvRangeResultD1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the D1 tolerance and its clear label.
                tvClearD1.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.tvTileSearch));
        // The tracker is kept in a static field, so every instance shares it.
        tracker = ((GATracker) getActivity().getApplication()).getTracker(GATracker.TrackerId.APP_TRACKER);
        // false keeps the inflater from attaching the view; the fragment manager adds it to
        // container.
        return inflater.inflate(R.layout.search_fragment, container, false);
    }


    // ====================== Lifecycle ======================
    @Override
    public void onStop() {
        // Removes the list positions and writes the state that onActivityCreated and onResume read
        // back after back navigation.
        super.onStop();


        // Each removal is a separate edit and commit.
        prefs.edit().remove(ExtraKeys.listItemPositionKey).commit();
        prefs.edit().remove(ExtraKeys.listItemPositionD1Key).commit();
        prefs.edit().remove(ExtraKeys.listItemPositionStandardKey).commit();
        SharedPreferences.Editor backPrefsEditor = prefsBackbutton.edit();
        backPrefsEditor.putInt(ExtraKeys.listItemPositionStandardKey, -1);
        backPrefsEditor.putString(ExtraKeys.crossSectionSearchKey, "");
        backPrefsEditor.putString(ExtraKeys.crossSectionSearchD1Key, "");
        // A null raw value here acts like removing the key, so onResume then reads its "" default.
        backPrefsEditor.putString("BUNDLE_D1", selectedD1Raw);
        backPrefsEditor.putString("BUNDLE_D2", selectedD2Raw);
        backPrefsEditor.putInt("STANDERD_TYPE", standardType);
        // SELECTED_STANDARD_BACK is the key onActivityCreated reads to restore the label.
        backPrefsEditor.putString("SELECTED_STANDARD_BACK", standardName(standardTyp, getActivity()));
        backPrefsEditor.commit();

        // The same display texts as onSaveInstanceState are handed to
        // FragmentChangeActivity.setPendingBundle.
        Bundle bundle = new Bundle();
        SaveInputState(bundle);
        ((FragmentChangeActivity) getActivity()).setPendingBundle(bundle);


    }

    @Override
    public void onResume() {
        // The activity's shared toolbar is set for this screen on every resume.
        super.onResume();

        ((FragmentChangeActivity) getActivity()).menuButton.setVisibility(View.VISIBLE);
        ((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.ic_custom_keypad);
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.tvTileSearch));
        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.VISIBLE);

        // These are read again on every resume. A unit that differs from ExtraKeys.standardSearchUnit
        // leads to a full reset below.
        unitMode = prefs.getInt("DIMENSION_UNIT", 0);
        changeChk = prefs.getBoolean(ExtraKeys.checkChangeKey, false);
        unitSuffix = (unitMode == 0) ? " mm" : " in";

        // With a part selected and the unit unchanged, the lookup is repeated; a changed unit
        // falls through to the reset.
        if (hasPartSelection) {
            // Repeat the part-number lookup when the unit is unchanged
            if (ExtraKeys.standardSearchUnit == unitMode) {
                // The code is put back first because lookupPartNumber reads it from d1EditText.
                d1EditText.setText(partNumber);
                lookupPartNumber();
                return;
            }
        } else { // Normal resume behavior
            if (ExtraKeys.standardSearchUnit == unitMode) {
                // Both values are read before selectD2Value runs, because that call commits an
                // empty BUNDLE_D1; this early read is what lets the D1 pick survive.
                savedD2 = prefs.getString("BUNDLE_D2", "");
                savedD1 = prefs.getString("BUNDLE_D1", "");
                prefs.getInt("STANDERD_TYPE", 0);

                if (!savedD2.isEmpty()) {
                    // The label is refreshed for the current standardType before the picks are
                    // replayed.
                    updateTypeLabel(standardType);
                    d2TV.setText(savedD2);
                    selectD2Value(savedD2);

                    if (!savedD1.isEmpty()) {
                        d1TV.setText(savedD1);
                        // Replayed after D2 so it finds the cross-section that selectD2Value has
                        // just stored.
                        selectD1Value(savedD1);
                    }
                }
                return;
            }
        }
        // This is reached only when the unit differs from ExtraKeys.standardSearchUnit. standardSearchUnit is
        // updated after the reset, so the next resume takes the restore path.
        resetSearch();
        ExtraKeys.standardSearchUnit = unitMode;
        // The change flag is cleared and committed once the reset has run.
        prefsEditor.putBoolean(ExtraKeys.checkChangeKey, false);
        prefsEditor.commit();


    }
}
