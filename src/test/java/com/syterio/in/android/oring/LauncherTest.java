/*
 * Checks what the user meets when the app starts. It covers the launcher screen with its drawer
 * and housing tabs, the replacement on launch of a stored database from an earlier version, and
 * the splash screen starting the next screen once and not after back.
 */
package com.syterio.in.android.oring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syterio.in.android.oring.activity.ORSearch;
import com.syterio.in.android.oring.activity.SplashScreen;

import app.materials.OuterSealFragment;
import app.materials.TabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsDrawerAndHousingTabs() throws Exception {
        Activity activity = Host.launch().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity instanceof FragmentChangeActivity);
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // The drawer lists nine items with the housing calculator first, and the content frame
        // starts on the tabs with the housing tab as tab1.
        assertEquals(9, drawer.getAdapter().getCount());
        assertEquals("Housing Calculator", drawer.getAdapter().getItem(0));
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        TabsFragment tabs = (TabsFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotNull(tabs);
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("tab1") instanceof OuterSealFragment);
        assertEquals("O-Ring Calculator", ((FragmentChangeActivity) activity).titleView.getText().toString());
    }

    @Test
    public void anUpdateReplacesTheStoredDatabaseOfAnOlderVersion() throws Exception {
        // The link is made before the database is created, so the old file sits where the app
        // looks for it.
        Host.linkDatabaseDir();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Oring.sqlite"), null);
        old.setVersion(5); // an earlier version's file
        old.close();
        // The search screen is built from the intent the menu click started, because the shadow
        // records that start rather than running it.
        Activity launcher = Host.launch().get();
        ShadowLooper.idleMainLooper();
        shadowOf(launcher).clickMenuItem(R.id.menu_orsearch);
        Activity search = Robolectric.buildActivity(ORSearch.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // A first part number shows that data is present, though the file was created here holding
        // only a version.
        assertEquals("OR-B-001", ((TextView) search.findViewById(R.id.textView_part_no)).getText().toString());
    }

    @Test
    public void theSplashStartsTheNextScreenOnceAndNotAfterBack() throws Exception {
        Host.linkDatabaseDir();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The activity is rebuilt before the wait, and the checks below still expect exactly one
        // start.
        splash.recreate(); // the device rotates
        Thread.sleep(2500);
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        // getNextStartedActivity removes the intent it returns, so a second null means nothing
        // else was started.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // A back press before the wait must stop the next screen from starting.
        splash.get().onBackPressed();
        Thread.sleep(2500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
