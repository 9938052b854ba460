/*
 * Robolectric tests follow the Materials flow: an empty Materials screen, the chemical list with
 * ticking, search and deselect, then Done back to Materials, which loads an HTML table. The table
 * rows reach the page through a JavaScript interface object, which the tests call by hand. Screens
 * are chained with ORSearchTest.launcher and next. The cursor-leak check installs a StrictMode VM
 * policy that must be set before the actions it watches and reset to LAX afterwards. The locale
 * test also rewrites a database row and restores the default locale in a finally block.
 */
package com.syterio.in.android.oring.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.CheckableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    /** Opens Materials from the launcher's options menu. */
    static Activity materials() throws Exception {
        Activity launcher = ORSearchTest.launcher();
        shadowOf(launcher).clickMenuItem(R.id.menu_materials);
        // The menu click only records an intent, and next builds that activity and idles.
        return ORSearchTest.next(launcher);
    }

    /** Opens MaterialList with the header's selection button. */
    static Activity chemicals(Activity materials) throws Exception {
        materials.findViewById(R.id.headerbutton_text).performClick();
        return ORSearchTest.next(materials);
    }

    static void tap(ListView list, int position) {
        // No row view is passed and the id equals the position, so only listener logic that reads
        // the position or id is exercised.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static String title(Activity list) {
        return ((TextView) list.findViewById(R.id.headerText)).getText().toString();
    }

    static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            CheckableItem item = (CheckableItem) list.getItemAtPosition(i);
            // Each row becomes its name, a "+" when ticked, and "|"; for example a ticked Acetone
            // gives "Acetone+|".
            s.append(item.getName()).append(item.getbool() == 1 ? "+" : "").append('|');
        }
        return s.toString();
    }

    /** Collects the database cursors that are garbage-collected without having been closed. */
    static List<String> unclosedCursors() {
        // Collecting first keeps cursors abandoned earlier, such as while the screens opened, from
        // being blamed on the steps that follow.
        collect();
        // The listener runs on whichever thread finalizes the cursor, because Runnable::run calls
        // it directly, so the list must tolerate writes from another thread.
        List<String> leaks = new CopyOnWriteArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
        return leaks;
    }

    static void collect() {
        // Several rounds are used because finalizing one object can leave others unreachable,
        // which then need a later pass.
        for (int i = 0; i < 3; i++) {
            System.gc();
            System.runFinalization();
        }
    }

    @Test
    public void tickedChemicalsMakeTheTableAndNoneShowsTheMessage() throws Exception {
        Activity empty = materials();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.selectmsg).getVisibility());
        // With nothing ticked, the message shows and the table view is gone.
        assertEquals(View.GONE, empty.findViewById(R.id.materiallisting).getVisibility());

        Activity list = chemicals(empty);
        ListView chemicals = list.findViewById(R.id.lists);
        assertEquals(54, chemicals.getCount());
        List<String> unclosed = unclosedCursors();
        // The tap order 0, 2, 1 checks that ticks count regardless of order.
        tap(chemicals, 0);
        tap(chemicals, 2);
        tap(chemicals, 1);
        assertEquals("Chemicals: 3 selected", title(list));
        ((EditText) list.findViewById(R.id.searchText)).setText("acet");
        ShadowLooper.idleMainLooper();
        assertEquals("Acetic acid+|Acetone+|Acetylene+|Ethyl acetate|", rows(chemicals));
        list.findViewById(R.id.deselect).performClick();
        assertEquals("Chemicals: 0 selected", title(list));
        // After deselect all 54 rows show again, so the filter no longer hides any.
        assertEquals(54, chemicals.getCount());
        // Ticking positions 1 and 0 picks Acetic acid and Acetone for the table.
        tap(chemicals, 1);
        tap(chemicals, 0);
        // Any cursor left unclosed by ticking, searching or deselecting is reported here, and the
        // policy is reset before the assertion so a failure cannot leave it installed.
        collect();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals("[]", unclosed.toString());

        list.findViewById(R.id.headerbutton_text).performClick(); // Done
        Activity table = ORSearchTest.next(list);
        assertEquals(View.GONE, table.findViewById(R.id.selectmsg).getVisibility());
        WebView page = table.findViewById(R.id.materiallisting);
        assertEquals("file:///android_asset/www/materials.html", shadowOf(page).getLastLoadedUrl());
        // What the page gets through its "loadResult" object (WebView runs no JavaScript here).
        Materials.MyJavaScriptInterface bridge =
                (Materials.MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("loadResult");
        // The expected rows form a JavaScript array literal: one name, then ten letter columns per
        // chemical.
        String rows = "[['Acetic acid','d','d','c','b','a','d','c','c','c','b'],"
                + "['Acetone','d','d','d','a','a','d','d','d','d','c']]";
        assertEquals(rows, bridge.getList());
        // loadResult hands the rows to the page by loading a javascript: URL that calls datalist.
        bridge.loadResult();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:(function () { datalist(" + rows + ");})()", shadowOf(page).getLastLoadedUrl());
        // showExplanation starts another activity, which next builds so its asset page can be
        // checked.
        bridge.showExplanation();
        WebView explanation = ORSearchTest.next(table).findViewById(R.id.explantion);
        assertEquals("file:///android_asset/explanation.html", shadowOf(explanation).getLastLoadedUrl());
    }

    @Test
    public void aTwentyFirstTickIsRefusedButUntickingStillWorks() throws Exception {
        Activity list = chemicals(materials());
        ListView chemicals = list.findViewById(R.id.lists);
        for (int i = 0; i < 21; i++) {
            tap(chemicals, i);
        }
        // The 21st tap is refused, so the count stays at 20 and position 20 stays unticked.
        assertEquals("Chemicals: 20 selected", title(list));
        assertEquals(0, ((CheckableItem) chemicals.getItemAtPosition(20)).getbool());
        // Unticking position 3 frees a slot, so the next tap on position 20 is accepted.
        tap(chemicals, 3);
        assertEquals("Chemicals: 19 selected", title(list));
        tap(chemicals, 20);
        assertEquals("Chemicals: 20 selected", title(list));
        assertEquals(1, ((CheckableItem) chemicals.getItemAtPosition(20)).getbool());
    }

    @Test
    public void anotherLanguageListsEnglishNamesAndAnApostropheKeepsTheTable() throws Exception {
        Locale before = Locale.getDefault();
        // French becomes the default locale, yet the list still has 54 rows and the table uses
        // English names.
        Locale.setDefault(Locale.FRENCH);
        try {
            Activity materials = materials();
            // The app's own database file is opened directly to rename a row so that it holds an
            // apostrophe.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(materials.getDatabasePath("Oring.sqlite").getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("UPDATE chemical SET english = ? WHERE english = ?", new Object[] {"Ringer's solution", "Acetic acid"});
            // The connection is closed before the list screen reads the same file.
            db.close();
            Activity list = chemicals(materials);
            ListView chemicals = list.findViewById(R.id.lists);
            assertEquals(54, chemicals.getCount());
            tap(chemicals, 0);
            tap(chemicals, 1);
            list.findViewById(R.id.headerbutton_text).performClick(); // Done
            Activity table = ORSearchTest.next(list);
            WebView page = table.findViewById(R.id.materiallisting);
            Materials.MyJavaScriptInterface bridge =
                    (Materials.MyJavaScriptInterface) shadowOf(page).getJavascriptInterface("loadResult");
            // The apostrophe is escaped with a backslash, so the single-quoted JavaScript string
            // stays intact and the renamed row keeps its values.
            assertEquals("[['Ringer\\'s solution','d','d','c','b','a','d','c','c','c','b'],"
                    + "['Acetone','d','d','d','a','a','d','d','d','d','c']]", bridge.getList());
            bridge.showExplanation();
            WebView explanation = ORSearchTest.next(table).findViewById(R.id.explantion);
            assertEquals("file:///android_asset/explanation.html", shadowOf(explanation).getLastLoadedUrl());
        } finally {
            // The default locale is global to the JVM, so it is put back even when an assertion
            // fails.
            Locale.setDefault(before);
        }
    }
}
