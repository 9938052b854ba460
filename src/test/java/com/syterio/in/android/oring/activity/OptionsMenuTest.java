/*
 * Checks that each of five options-menu items starts its own screen. The check runs on the
 * launcher and on the two screens its menu_housing and menu_tolerances items open. One helper
 * clicks every id in ITEMS and compares the started class with SCREENS at the same index.
 */
package com.syterio.in.android.oring.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menu of the launcher, Housing and Tolerance: one screen per item. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /**
     * Paired with SCREENS by index, so both arrays must keep the same order and length.
     */
    private static final int[] ITEMS = {R.id.menu_housing, R.id.menu_orsearch, R.id.menu_tolerances,
            R.id.menu_materials, R.id.menu_contact};
    private static final Class<?>[] SCREENS = {Housing.class, ORSearch.class, Tolerance.class,
            Materials.class, Contact.class};

    private static void assertMenuOpensTheFiveScreens(Activity activity) {
        for (int i = 0; i < ITEMS.length; i++) {
            shadowOf(activity).clickMenuItem(ITEMS[i]);
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against what it started; a click that starts nothing gives null and fails here.
            assertEquals(SCREENS[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void launcherHousingAndToleranceMenusOpenTheFiveScreens() throws Exception {
        Activity launcher = Host.launch().get();
        assertMenuOpensTheFiveScreens(launcher);
        assertMenuOpensTheFiveScreens(HousingTest.open(launcher, R.id.menu_housing).get());
        assertMenuOpensTheFiveScreens(HousingTest.open(launcher, R.id.menu_tolerances).get());
    }
}
