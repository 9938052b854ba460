/*
 * Drives the chemical compatibility screens end to end under Robolectric. openList launches the
 * activity through Host, opens the chemical list from the drawer and dismisses the first-run
 * dialog. Each test then taps rows, searches or follows buttons, and checks the shared title view
 * and the static fragmentStack. Every helper idles the main looper after acting, because fragment
 * changes and posted work only run then. bridge reaches the JavaScript interface a WebView
 * registers, which lets tests call what the page itself would call.
 */
package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import app.materials.ExplanationFragment;
import app.materials.MaterialListFragment;
import app.materials.MaterialsWebFragment;
import app.measure.ToggleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    /**
     * Set by openList and read by title and the lookups that follow, so openList must run first in
     * every test.
     */
    private FragmentChangeActivity activity;

    /** Starts the app and opens drawer item 3, the chemical list; closes the first-run hint. */
    private ListView openList() throws Exception {
        activity = (FragmentChangeActivity) Host.launch().get();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Position and id are both 3 and no row view is passed, so the drawer's listener has to
        // work from the position alone.
        drawer.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        // fragmentStack is a static list on FragmentChangeActivity, and its last element is the
        // fragment on top.
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialListFragment);
        // Closes the hint dialog that opens with the list, through its DismissButton.
        // getLatestDialog would give null if none had shown, and this line would then throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.DismissButton).performClick();
        return activity.findViewById(R.id.list);
    }

    private static void tap(ListView list, int position) {
        // Builds a real row view from the adapter for the click listener and passes the position
        // as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    private String title() {
        return activity.titleView.getText().toString();
    }

    private static String label(ListView list, int position) {
        // The adapter's items are ToggleItem, and getLabel is the chemical name the row shows.
        return ((ToggleItem) list.getAdapter().getItem(position)).getLabel();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        // Setting the text starts the filter, and idling lets the filtered result reach the list.
        ShadowLooper.idleMainLooper();
    }

    private static MaterialsWebFragment.WebBridge bridge(WebView webView) {
        // The page's interface is registered under the name loadResult. The cast fails if another
        // type is registered there.
        return (MaterialsWebFragment.WebBridge) shadowOf(webView).getJavascriptInterface("loadResult");
    }

    @Test
    public void ticksShowTableAndExplanation() throws Exception {
        ListView list = openList();
        // The full list holds 54 chemicals, with Acetic acid first.
        assertEquals(54, list.getAdapter().getCount());
        assertEquals("Acetic acid", label(list, 0));
        tap(list, 0);
        tap(list, 1);
        tap(list, 3);
        // Ticking rows 0, 1 and 3 puts a count of three into the title.
        assertEquals("Chemicals (3)", title());

        // The info button opens the compatibility table for the ticked chemicals.
        activity.findViewById(R.id.info_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialsWebFragment);
        assertEquals("Compatibility", title());
        WebView table = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/materials.html", shadowOf(table).getLastLoadedUrl());
        // open throws if the asset is missing, so this proves the loaded page ships with the app.
        activity.getAssets().open("www/materials.html").close();
        // Each row is a name followed by ten letter ratings. The rows are the three ticked
        // chemicals in list order: Acetic acid, Acetone and Air.
        String rows = "[['Acetic acid','d','d','c','b','a','d','c','c','c','b'],"
                + "['Acetone','d','d','d','a','a','d','d','d','d','c'],"
                + "['Air','a','a','a','a','a','a','a','a','a','a']]";
        assertEquals(rows, bridge(table).getList());
        // loadResult hands the same array to the page by loading a javascript: URL that calls
        // datalist with it.
        bridge(table).loadResult();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:(function () { datalist(" + rows + ");})()", shadowOf(table).getLastLoadedUrl());

        Thread pageThread = new Thread(bridge(table)::showExplanation); // the page calls it off the main thread
        pageThread.start();
        pageThread.join();
        // The table is still on top after join, because showExplanation only posts the switch to
        // the main looper, and that runs at the next idle.
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialsWebFragment);
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof ExplanationFragment);
        assertEquals("Explanation", title());
        WebView page = activity.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/explanation.html", shadowOf(page).getLastLoadedUrl());
        activity.getAssets().open("explanation.html").close();

        // Back pops the explanation and returns to the table.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialsWebFragment);
        assertEquals("Compatibility", title());
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        assertEquals("Settings", title());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Compatibility", title());
        // The WebView is looked up again, and the bridge of the one now shown still gives the same
        // three rows.
        assertEquals(rows, bridge(activity.findViewById(R.id.webView)).getList());
        // A second back returns to the list, which still counts three ticks.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(FragmentChangeActivity.fragmentStack.lastElement() instanceof MaterialListFragment);
        assertEquals("Chemicals (3)", title());

        // Reset clears every tick: the title drops to zero and every item's state is 0.
        activity.findViewById(R.id.resetButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Chemicals (0)", title());
        list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals(0, ((ToggleItem) list.getAdapter().getItem(i)).getState());
        }
    }

    @Test
    public void twentyFirstTickIsRefused() throws Exception {
        ListView list = openList();
        // Taps rows 0 to 20. Twenty ticks is the limit, so the 21st tap (row 20) leaves that row
        // at state 0 and the count at 20.
        for (int i = 0; i < 21; i++) {
            tap(list, i);
        }
        assertEquals("Chemicals (20)", title());
        assertEquals(0, ((ToggleItem) list.getAdapter().getItem(20)).getState());
        // Unticking row 5 drops the count to 19, and row 20 can then be ticked.
        tap(list, 5);
        assertEquals("Chemicals (19)", title());
        tap(list, 20);
        assertEquals("Chemicals (20)", title());
    }

    @Test
    public void searchFiltersAndShowsNoResults() throws Exception {
        ListView list = openList();
        // The search ignores case, so "ACID" matches six names.
        search("ACID");
        assertEquals(6, list.getAdapter().getCount());
        // Positions refer to the filtered list, where row 1 is Citric acid.
        tap(list, 1);
        assertEquals("Citric acid", label(list, 1));
        assertEquals(1, ((ToggleItem) list.getAdapter().getItem(1)).getState());
        assertEquals("Chemicals (1)", title());
        search("xyz");
        // With no match, the list becomes INVISIBLE and the no-results layout is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultsLayout).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        // Clearing the search brings back all 54 rows. Citric acid, at position 15 of the full
        // list, keeps the tick it got in the filtered view.
        search("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(54, list.getAdapter().getCount());
        assertEquals(1, ((ToggleItem) list.getAdapter().getItem(15)).getState());
    }

    @Test
    public void apostropheInNameIsEscapedForThePage() throws Exception {
        ListView list = openList();
        // Opens the app's own database file and renames Acetic acid to a name that holds an
        // apostrophe.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Oring.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE chemical SET english = ? WHERE english = 'Acetic acid'", new Object[]{"Fehling's solution"});
        db.close();
        activity.findViewById(R.id.resetButton).performClick();
        search("Fehling");
        // The search for Fehling shows the renamed row at position 0.
        tap(list, 0);
        activity.findViewById(R.id.info_button).performClick();
        ShadowLooper.idleMainLooper();
        WebView table = activity.findViewById(R.id.webView);
        // The apostrophe is escaped with a backslash, so it cannot end the page's single-quoted
        // string. The name is cut to 15 characters plus "...": "Fehling's solution" (18
        // characters) becomes "Fehling's solut...".
        assertEquals("[['Fehling\\'s solut...','d','d','c','b','a','d','c','c','c','b']]", bridge(table).getList());
    }

    @Test
    public void otherLanguageReadsEnglishNames() throws Exception {
        // The default locale is JVM-wide, so it is restored in finally to keep later tests in
        // English.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            ListView list = openList();
            // Under French, both the list and the table still use the English names.
            assertEquals("Acetic acid", label(list, 0));
            tap(list, 0);
            activity.findViewById(R.id.info_button).performClick();
            ShadowLooper.idleMainLooper();
            WebView table = activity.findViewById(R.id.webView);
            assertEquals("[['Acetic acid','d','d','c','b','a','d','c','c','c','b']]", bridge(table).getList());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void sideBarJumpsToLettersFirstRow() throws Exception {
        ListView list = openList();
        View sideBar = activity.findViewById(R.id.sidebar);
        float y = sideBar.getHeight() * 13.5f / 27; // '#', then A to Z: M is the 14th letter
        // The sidebar is split into 27 bands of equal height. A y of 13.5/27 of the height is the
        // middle of band 13 counted from 0, which is M because '#' is band 0.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper();
        // After the jump, the first visible row is Methanol, the first name under M.
        assertEquals("Methanol", label(list, list.getFirstVisiblePosition()));
    }
}
