/*
 * Uses both housing calculator tabs from the app's launch, as a user would. start stores the unit,
 * launches, closes a first-run dialog if one shows and switches to a tab. Each test then touches a
 * field to bring up its keypad, presses keys and reads labels. Keypads and database handles are
 * reached through static fields of the two tab fragments, and tests reset those fields by
 * reflection where a fresh start is needed. Every helper idles the main looper after acting, so
 * each read sees the work the last step posted.
 */
package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.keypad.KeypadPopup;
import app.materials.InnerSizeFragment;
import app.materials.OuterSealFragment;
import app.materials.TabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The housing calculator's two tabs, used from the app's start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class HousingCalculatorTest {

    private Activity activity;

    @Test
    public void housingTabInMm() throws Exception {
        View tab = start(0, "tab1");
        touch(tab, R.id.diameterEdit);
        type(OuterSealFragment.diameterKeypad, "47");
        // Before Done, the summary already shows 47 as missing and names 45 as the nearest; Done
        // then puts 45 into the field and fills the results.
        assertEquals("47 mm is not in the table. Showing the nearest rod/shaft 45 mm", text(tab, R.id.summaryText));
        type(OuterSealFragment.diameterKeypad, "\u03e7");
        assertEquals("45", text(tab, R.id.diameterEdit));
        assertEquals("44.17 x 1.78 mm", text(tab, R.id.insideDiameterText));
        assertEquals("Groove d2: 47.60 mm", text(tab, R.id.grooveText));
        assertEquals("Bore d3: 45 mm", text(tab, R.id.boreText));
        assertEquals("031", text(tab, R.id.sizeCodeEdit));
        assertEquals("OR-B-031", text(tab, R.id.partNumberText));
        // 45 mm offers no fifth cross section, so that radio is gone; picking the third one
        // reloads the results for 3.53 mm.
        assertEquals(View.GONE, tab.findViewById(R.id.crossSectionRadio5).getVisibility());
        tab.findViewById(R.id.crossSectionRadio3).performClick();
        idle();
        assertEquals("3.53 mm", text(tab, R.id.crossSectionRadio3));
        assertEquals("44.04 x 3.53 mm", text(tab, R.id.insideDiameterText));
        assertEquals("Groove width: 4.80 mm", text(tab, R.id.grooveWidthText));
        assertEquals("224", text(tab, R.id.sizeCodeEdit));

        // Back empties the diameter and hides the result panel, so the size code path below starts
        // from nothing.
        touch(activity.getWindow().getDecorView(), 2131362048); // the toolbar's back button
        assertEquals("", text(tab, R.id.diameterEdit));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.resultPanel).getVisibility());
        touch(tab, R.id.sizeCodeEdit);
        type(OuterSealFragment.sizeCodeKeypad, "327");
        assertEquals("Valid size code", text(tab, R.id.statusText));
        // Here Done is sent as a key event on the field rather than through the keypad; the
        // diameter text is trimmed before comparing.
        tab.findViewById(R.id.sizeCodeEdit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 999));
        idle();
        assertEquals("45", text(tab, R.id.diameterEdit).trim());
        assertEquals("43.82 x 5.33 mm", text(tab, R.id.insideDiameterText));
        assertEquals("Groove radius: 0.90 mm", text(tab, R.id.grooveRadiusText));
    }

    @Test
    public void insertTabInInchKeepsItsStateAcrossTabs() throws Exception {
        View tab = start(1, "tab2");
        touch(tab, R.id.diameterInput);
        // In inches 2.5 is an exact table entry; after Done the field holds it as 2.500, as the
        // check after the tab switch shows.
        type(InnerSizeFragment.diameterPicker, "2.5");
        assertEquals("Rod/shaft 2.500 in is in the table", text(tab, R.id.resultText));
        type(InnerSizeFragment.diameterPicker, "\u03e7");
        assertEquals("2.364 x 0.070 in", text(tab, R.id.insideDiameterText));
        assertEquals("Groove: 2.398 in", text(tab, R.id.grooveText));
        assertEquals("Groove width: .094 in", text(tab, R.id.grooveWidthText));
        assertEquals("036", text(tab, R.id.sizeCodeInput));

        // Switching away and back must keep the typed diameter and its result.
        tab = switchTo("tab1");
        tab = switchTo("tab2");
        assertEquals("2.500", text(tab, R.id.diameterInput));
        assertEquals("2.364 x 0.070 in", text(tab, R.id.insideDiameterText));

        touch(activity.getWindow().getDecorView(), 2131362048);
        touch(tab, R.id.sizeCodeInput);
        // Code 999 is unknown, so the keypad stays up and the result panel stays hidden.
        type(InnerSizeFragment.sizeCodePicker, "999\u03e7");
        assertEquals("Invalid size code", text(tab, R.id.statusText));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.sizeCodeKeypad).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.resultPanel).getVisibility());

        touch(activity.getWindow().getDecorView(), 2131362048);
        touch(tab, R.id.sizeCodeInput);
        type(InnerSizeFragment.sizeCodePicker, "224\u03e7");
        assertEquals("1.734 x 0.139 in", text(tab, R.id.insideDiameterText));
        Field database = InnerSizeFragment.class.getDeclaredField("database");
        database.setAccessible(true);
        // The static database field is cleared before relaunching, so the tab starts without the
        // earlier handle yet must still show code 224 and its result.
        database.set(null, null);
        tab = start(1, "tab2");
        assertEquals("224", text(tab, R.id.sizeCodeInput));
        assertEquals("1.734 x 0.139 in", text(tab, R.id.insideDiameterText));
    }

    /** Above the insert tab's inch cap (15 in) the nearest rod/shaft is the cap, live and applied. */
    @Test
    public void insertTabCapsInchInputAt15() throws Exception {
        View tab = start(1, "tab2");
        touch(tab, R.id.diameterInput);
        type(InnerSizeFragment.diameterPicker, "25");
        assertEquals("25 in is not in the table. Showing the nearest rod/shaft 15.000 in", text(tab, R.id.resultText));
        type(InnerSizeFragment.diameterPicker, "\u03e7");
        assertEquals("15.000", text(tab, R.id.diameterInput));
        assertEquals("Rod/shaft: 15.000 in", text(tab, R.id.rodShaftText));
    }

    /** A size code with several rows offers its rods/shafts; picking one shows that row. */
    @Test
    public void multiRowSizeCodeOffersRodShafts() throws Exception {
        View tab = start(0, "tab2");
        touch(tab, R.id.sizeCodeInput);
        // Code 13 in millimetres has two rows, rods 14 and 15; the first is shown until the
        // spinner picks the second.
        type(InnerSizeFragment.sizeCodePicker, "13\u03e7");
        Spinner spinner = tab.findViewById(R.id.sizeSpinner);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.spinnerPanel).getVisibility());
        assertEquals(2, spinner.getCount());
        assertEquals("Rod/shaft: 14 mm", text(tab, R.id.rodShaftText));
        spinner.setSelection(1);
        // The idle lets the selection take effect before the rod and groove labels are read.
        idle();
        assertEquals("15", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("Rod/shaft: 15 mm", text(tab, R.id.rodShaftText));
        assertEquals("Groove: 12.40 mm", text(tab, R.id.grooveText));
    }

    /** The insert tab's fifth cross-section radio loads its own row. */
    @Test
    public void insertTabFifthCrossSection() throws Exception {
        View tab = start(0, "tab2");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Oring.sqlite").getPath(), null, 0);
        // Writes one extra housing row into the database file the app reads; the 125 typed below
        // and the 6.99, 104 and 430 checked afterwards come from this row.
        db.execSQL("INSERT INTO housing VALUES (1,0,430,125,125,110.46,9.5,0.9,104,6.99)");
        db.close();
        touch(tab, R.id.diameterInput);
        type(InnerSizeFragment.diameterPicker, "125\u03e7");
        assertEquals("6.99 mm", text(tab, R.id.radio_5));
        tab.findViewById(R.id.radio_5).performClick();
        idle();
        assertEquals("104.00 x 6.99 mm", text(tab, R.id.insideDiameterText));
        assertEquals("430", text(tab, R.id.sizeCodeInput));
    }

    /**
     * A diameter with a single cross section (shown on the second radio) loads and saves it on
     * both tabs, and the tabs shown again with an empty field reload their own last rod shaft, not
     * the older Housing screen's saved entry.
     */
    @Test
    public void singleCrossSectionAndReturn() throws Exception {
        // Stores an entry for the older Housing screen first, so the test can show that the tabs
        // ignore it when they reload.
        prefs().edit().putString("OUTER_SEALING_EDIT_TEXT_STATE", "8").commit();
        View tab = start(0, "tab2");
        touch(tab, R.id.diameterInput);
        type(InnerSizeFragment.diameterPicker, "45\u03e7");
        // Back between the two diameters makes the second one start from an empty field.
        touch(activity.getWindow().getDecorView(), 2131362048);
        touch(tab, R.id.diameterInput);
        type(InnerSizeFragment.diameterPicker, "10\u03e7");
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.radio_1).getVisibility());
        assertEquals("2.62 mm", text(tab, R.id.radio_2));
        assertEquals("5.23 x 2.62 mm", text(tab, R.id.insideDiameterText));
        // 10 mm has only the second cross section, and its index 1 is what each tab saves.
        assertEquals(1, prefs().getInt("CROSS_SECTION_STATE_INNER", 0));
        tab = switchTo("tab1");
        touch(tab, R.id.diameterEdit);
        type(OuterSealFragment.diameterKeypad, "4\u03e7");
        assertEquals("3.68 x 1.78 mm", text(tab, R.id.insideDiameterText));
        assertEquals(1, prefs().getInt("CROSS_SECTION_STATE_OUTER", 0));

        // Leaving for drawer item 4 and coming back to item 0 rebuilds the tabs, which must then
        // reload their own last values.
        drawerItem(4);
        drawerItem(0);
        tab = switchTo("tab1");
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.crossSectionRadio1).getVisibility());
        assertEquals("3.68 x 1.78 mm", text(tab, R.id.insideDiameterText));
        tab = switchTo("tab2");
        assertEquals("10", text(tab, R.id.diameterInput));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.radio_1).getVisibility());
        assertEquals("5.23 x 2.62 mm", text(tab, R.id.insideDiameterText));
    }

    /** Leaving the housing tab takes its watchers off the old fields; back on it, input is checked. */
    @Test
    public void housingTabChecksInputAfterReturning() throws Exception {
        View tab = start(0, "tab1");
        TextView left = tab.findViewById(R.id.diameterEdit);
        switchTo("tab2");
        tab = switchTo("tab1");
        // TextView keeps its text watchers in this private list; the list must be empty on the
        // field of the tab view that was left.
        Field listeners = TextView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertTrue(((java.util.List<?>) listeners.get(left)).isEmpty());
        touch(tab, R.id.diameterEdit);
        // Typing into the new view must still update the summary, which shows watchers were added
        // there.
        type(OuterSealFragment.diameterKeypad, "47");
        assertEquals("47 mm is not in the table. Showing the nearest rod/shaft 45 mm", text(tab, R.id.summaryText));
    }

    /** A size code saved by an earlier run is shown again when the app starts in a new process. */
    @Test
    public void housingTabRestoresSavedSizeCodeOnColdStart() throws Exception {
        Field database = OuterSealFragment.class.getDeclaredField("database");
        database.setAccessible(true);
        // Nulling the database field and saving only a size code leaves the tab nothing but the
        // stored code to restore from.
        database.set(null, null);
        prefs().edit().putString("OUTER_SIZECODE", "224").commit();
        View tab = start(1, "tab1");
        assertEquals("1.734 x 0.139 in", text(tab, R.id.insideDiameterText));
        assertEquals("Bore d3: 1.750 in", text(tab, R.id.boreText));
    }

    private static android.content.SharedPreferences prefs() {
        // The same preferences file the app reads, which holds the unit and the saved tab state.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
    }

    private View start(int unit, String tag) throws Exception {
        prefs().edit().putInt("DIMENSION_UNIT", unit).commit();
        activity = Host.launch().get();
        idle();
        // The latest dialog may be missing or already closed; only one that is showing is
        // dismissed with its OK button.
        Dialog firstRun = ShadowDialog.getLatestDialog();
        if (firstRun != null && firstRun.isShowing()) {
            firstRun.findViewById(R.id.ok).performClick();
        }
        return switchTo(tag);
    }

    private void drawerItem(int position) {
        ListView list = activity.findViewById(R.id.drawer_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps the tab's indicator and returns the tab's view. */
    private View switchTo(String tag) {
        ViewGroup indicators = activity.findViewById(android.R.id.tabs);
        // Only "tab1" maps to the first indicator; every other tag taps the second.
        indicators.getChildAt(tag.equals("tab1") ? 0 : 1).performClick();
        idle();
        TabsFragment tabs = (TabsFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // The tab fragments live in the child manager of the TabsFragment in the content frame.
        return tabs.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void touch(View root, int id) {
        root.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /** Presses the keypad's keys; \u03e7 (999) is its Done key. */
    private static void type(KeypadPopup keypad, String keys) {
        // The keypad must already be open, which the touch before each call provides.
        assertTrue(keypad.isShowing());
        for (char key : keys.toCharArray()) {
            keypad.onKey(key, null);
            // Idling after every key lets the live summaries update between presses.
            idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
