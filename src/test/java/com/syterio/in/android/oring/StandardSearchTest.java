/*
 * Exercises the standard search from drawer item 1. It covers choosing a standard, a cross-section
 * (d2) and an inside diameter (d1) from picker lists, typing a size code on the keypad, and
 * checking the tolerances, part number and code shown in mm or inch. StandardSearchFragment keeps
 * its selection in static fields, so clearSearchState resets them before each test. openSearch
 * stores the unit in preferences before launch, and the screen then shows that unit. The helpers
 * click by view id or pick list rows by their text, always idling the main looper so fragment
 * changes land.
 */
package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.keypad.KeypadPopup;
import app.materials.SearchD1Fragment;
import app.materials.StandardSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/** The standard search (drawer item 1): standards, cross-section and inside-diameter lists, size codes. */
@RunWith(RobolectricTestRunner.class)
public class StandardSearchTest {

    private FragmentChangeActivity activity;

    @Before
    public void clearSearchState() {
        // The search keeps its state in statics, which outlive one test's activity.
        StandardSearchFragment.hasPartSelection = false;
        StandardSearchFragment.isManualEntry = false;
        // 4 is also the code stored for the first standard row, and the value reset writes back to
        // STANDERD_TYPE.
        StandardSearchFragment.standardTyp = 4;
        StandardSearchFragment.sizePopup = null;
        StandardSearchFragment.selectedD2Raw = "";
        StandardSearchFragment.selectedD1Raw = "";
    }

    private void openSearch(int unit) throws Exception {
        // commit is synchronous, so the unit (0 mm, 1 inch) is stored before launch.
        prefs().edit().putInt("DIMENSION_UNIT", unit).commit();
        activity = (FragmentChangeActivity) Host.launch().get();
        drawer(1);
    }

    private SharedPreferences prefs() {
        // Reads the same preferences file the app writes, through the application context, so it
        // works whichever activity is current.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
    }

    private void drawer(int item) {
        ListView list = activity.findViewById(R.id.drawer_list);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the row showing text in the list with the given id. */
    private void pick(int listId, String text) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the item's toString, which for these lists is the text with its unit,
            // such as "2.62 mm".
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails here, naming the missing text, rather than at a later mismatch.
        throw new AssertionError(text + " is not in the list");
    }

    private void chooseStandard(int row) {
        click(R.id.tvSelectedStandard);
        ListView list = activity.findViewById(R.id.orings_list12);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowLooper.idleMainLooper();
        // Rows 2 and up open a dialog that is confirmed with button_ok. Rows 0 and 1 apply without
        // it.
        if (row >= 2) {
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Standard row, then cross-section and inside diameter as the lists show them. */
    private void pickSize(int standardRow, String d2, String d1) {
        chooseStandard(standardRow);
        click(R.id.tvD2);
        // Cross-sections come from orings_list11 and inside diameters from orings_list10.
        pick(R.id.orings_list11, d2);
        click(R.id.tvD1);
        pick(R.id.orings_list10, d1);
    }

    /** d2, d1, cross-section tolerance, inside-diameter tolerance, part number, size code. */
    private void assertShown(String d2, String d1, String tolD2, String tolD1, String part, int codeField, String code) {
        assertEquals(d2, text(R.id.tvD2));
        assertEquals(d1, text(R.id.tvD1));
        // The ids cross over: tvRangeResultD1 holds the cross-section tolerance and
        // tvRangeResultD2 the inside-diameter tolerance.
        assertEquals(tolD2, text(R.id.tvRangeResultD1));
        assertEquals(tolD1, text(R.id.tvRangeResultD2));
        assertEquals(part, text(R.id.tvUserSelectedPart));
        assertEquals(code, text(codeField));
        // The code field must be visible, not just filled.
        assertEquals(View.VISIBLE, activity.findViewById(codeField).getVisibility());
    }

    @Test
    public void pickingSizesShowsTheRowInMm() throws Exception {
        openSearch(0);
        // With row 0, 2.62 × 15.54 mm is size 114 in searchD1EditText. With row 5, JIS B 2401
        // series P, the code P14 goes to the other field, searchD2EditText.
        pickSize(0, "2.62 mm", "15.54 mm");
        assertShown("2.62", "15.54", "± 0.09 mm", "± 0.23 mm", "OR-B-114", R.id.searchD1EditText, "114");
        pickSize(5, "2.4 mm", "13.8 mm");
        assertEquals("JIS B 2401 series P", text(R.id.tvSelectedStandard));
        assertShown("2.4", "13.8", "± 0.09 mm", "± 0.22 mm", "OR-JIS-P14", R.id.searchD2EditText, "P14");
    }

    @Test
    public void pickingSizesShowsTheRowInInch() throws Exception {
        openSearch(1);
        // The same sizes shown in inch, to three places: 2.62 mm is 0.103 in (2.62 / 25.4 =
        // 0.1031).
        pickSize(0, "0.103 in", "0.612 in");
        assertShown("0.103", "0.612", "± 0.004 in", "± 0.009 in", "OR-B-114", R.id.searchD1EditText, "114");
        pickSize(5, "0.094 in", "0.543 in");
        assertShown("0.094", "0.543", "± 0.004 in", "± 0.008 in", "OR-JIS-P14", R.id.searchD2EditText, "P14");
    }

    @Test
    public void sizeCodeOnTheKeypadFindsItsRowOrShowsNotFound() throws Exception {
        openSearch(0);
        EditText code = activity.findViewById(R.id.searchD1EditText);
        // Both events share one time stamp and form a single tap.
        long now = SystemClock.uptimeMillis();
        code.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The down event opens the keypad and stores it in the static sizePopup.
        KeypadPopup keypad = StandardSearchFragment.sizePopup;
        // The rest of the tap keeps the keypad it opened.
        code.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(keypad, StandardSearchFragment.sizePopup);
        assertTrue(keypad.isShowing());
        // Keys 1, 1 and 4 type the code 114. KEYCODE_DONE runs the search, which fills in the same
        // row as picking 2.62 × 15.54 from the lists.
        for (int key : new int[]{'1', '1', '4', KeypadPopup.KEYCODE_DONE}) {
            keypad.onKey(key, null);
        }
        ShadowLooper.idleMainLooper();
        assertShown("2.62", "15.54", "± 0.09 mm", "± 0.23 mm", "OR-B-114", R.id.searchD1EditText, "114");
        // A found code leaves llResult GONE. It only shows for a code with no row, such as 999
        // below.
        assertEquals(View.GONE, activity.findViewById(R.id.llResult).getVisibility());

        code.setText("999");
        // Sending KEYCODE_DONE straight to the field runs the same search without the keypad. For
        // 999 it clears the shown size and part.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeypadPopup.KEYCODE_DONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llResult).getVisibility());
        assertEquals("", text(R.id.tvD2));
        assertEquals("", text(R.id.tvUserSelectedPart));
    }

    @Test
    public void theClickedCrossSectionRowIsDrawnHighlighted() throws Exception {
        openSearch(0);
        click(R.id.tvD2);
        ListView list = activity.findViewById(R.id.orings_list11);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // The list redraws the row before the picker is taken away.
        View row = list.getAdapter().getView(3, null, list);
        // A freshly built row still shows orings_list_icon10, so the adapter itself holds the
        // clicked position.
        assertEquals(View.VISIBLE, row.findViewById(R.id.orings_list_icon10).getVisibility());
    }

    @Test
    public void everyStandardMapsToItsCodeAndIsKeptAfterLeaving() throws Exception {
        openSearch(0);
        String[] labels = activity.getResources().getStringArray(R.array.orings_standards_list);
        // codes[row] is the STANDERD_TYPE stored for each row of orings_standards_list: row 0
        // gives 4 and row 5 gives 0.
        int[] codes = {4, 5, 6, 2, 3, 0, 1};
        for (int row = 0; row < labels.length; row++) {
            chooseStandard(row);
            assertEquals(labels[row], text(R.id.tvSelectedStandard));
            assertEquals(codes[row], prefs().getInt("STANDERD_TYPE", -1));
            // Leaving for drawer item 0 and coming back must keep both the label and the stored
            // code.
            drawer(0);
            drawer(1);
            assertEquals(labels[row], text(R.id.tvSelectedStandard));
            assertEquals(codes[row], prefs().getInt("STANDERD_TYPE", -1));
        }
    }

    @Test
    public void backFromAPickerKeepsValuesAndResetClearsThem() throws Exception {
        openSearch(0);
        // Row 2 is AS568 and goes through the confirm dialog.
        chooseStandard(2);
        click(R.id.tvD2);
        pick(R.id.orings_list11, "2.62 mm");
        click(R.id.tvD1);
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof SearchD1Fragment);
        // Backing out of the d1 picker without a choice keeps the standard, d2 and its tolerance.
        // That is ± 0.08 mm for AS568 at 2.62 mm, against ± 0.09 mm for row 0.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof StandardSearchFragment);
        assertEquals("AS568", text(R.id.tvSelectedStandard));
        assertEquals("2.62", text(R.id.tvD2));
        assertEquals("± 0.08 mm", text(R.id.tvRangeResultD1));

        long now = SystemClock.uptimeMillis();
        // A down touch on backButton is enough to reset. The standard text goes back to unit_mm,
        // the fields clear and STANDERD_TYPE returns to 4.
        activity.backButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(activity.getString(R.string.unit_mm), text(R.id.tvSelectedStandard));
        assertEquals("", text(R.id.tvD2));
        assertEquals("", text(R.id.tvRangeResultD1));
        assertEquals(4, prefs().getInt("STANDERD_TYPE", -1));
    }

    @Test
    public void inchFallbackToleranceConvertsTheMmDiameterOnce() throws Exception {
        openSearch(1);
        StandardSearchFragment search = (StandardSearchFragment) FragmentChangeActivity.fragmentStack.lastElement();
        // showDiameterInfo is private and is reached by reflection. Renaming it or changing its
        // parameter types (int, float, float, int) breaks this lookup.
        Method show = StandardSearchFragment.class.getDeclaredMethod("showDiameterInfo", int.class, float.class, float.class, int.class);
        show.setAccessible(true);
        // 0.5 mm (0.020 in) lies below every inch tolerance band: 0.5^0.95 * 0.009 + 0.11 = 0.115 mm.
        show.invoke(search, 0, 1.02f, 0.5f, 4);
        // 0.115 mm / 25.4 = 0.0045 in, shown as ".005" without a leading zero. Putting the inch
        // value 0.0197 into the same formula would give 0.1102 mm, or .004.
        assertEquals("± .005", text(R.id.tvRangeResultD2));
    }
}
