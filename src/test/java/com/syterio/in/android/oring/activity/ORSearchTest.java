/*
 * Robolectric tests cover the O-ring search screen, whose two wheels pick cross-section d2 and
 * inner diameter d1. A panel of eight text views shows the matching row of the chosen standard,
 * and the settings screen changes the standard and the unit. drag turns whole rows into pixels
 * from a measured wheel item and passes them to WheelViewTest.drag. touch sends real down and up
 * events, so touch listeners run that performClick would skip. The back-navigation cases reuse
 * HousingTest's controller helpers, because they must pause screens and press back.
 */
package com.syterio.in.android.oring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.widgets.WheelView;
import com.syterio.in.android.oring.widgets.WheelViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ORSearchTest {

    /** The app's start: the launcher, whose options menu opens the older screens. */
    static Activity launcher() throws Exception {
        Activity launcher = Host.launch().get();
        // Idling lets work the launcher posted finish before its menu is used.
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** Starts the activity that {@code from} last asked for, as Android would. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Drags a wheel up by whole rows (the cross-section row and the d1 row are equally high). */
    static void drag(WheelView wheel, int rows) {
        // A fresh row is inflated only to learn its height, and it is never added to the wheel.
        View row = View.inflate(wheel.getContext(), R.layout.cross_section_wheel_item, null);
        // Zero is the UNSPECIFIED measure spec in both directions, so the row takes its natural
        // height.
        row.measure(0, 0);
        // For example, 3 rows with a measured height of h pixels become one drag of 3h pixels.
        WheelViewTest.drag(wheel, rows * row.getMeasuredHeight());
    }

    /** A finger tap on the view itself. */
    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events land at (1, 1) inside the view, 50 ms apart, which makes a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    static String panel(Activity a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] { R.id.textView_standerd, R.id.textView_dimeson_d2, R.id.textView_tollerance_d2,
                R.id.textView_dimeson_d1, R.id.textView_tollerance_d1, R.id.textView_part_no,
                R.id.text_view_size_code_name, R.id.textView_standerd_size_code }) {
            // The order is standard, d2, d2 tolerance, d1, d1 tolerance, part number, size-code
            // label, size code, each followed by "|".
            s.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void wheelsShowTheStoredRowOfThePairForTwoStandardsInMmAndInch() throws Exception {
        Activity launcher = launcher();
        shadowOf(launcher).clickMenuItem(R.id.menu_orsearch);
        Activity search = next(launcher);
        // The screen opens on the first ISO row.
        assertEquals("ISO 3601-1 Class B|1.02 mm|0.08 mm|0.74 mm|0.12 mm|OR-B-001|ISO size code|001|", panel(search));
        drag((WheelView) search.findViewById(R.id.OR_wheel_view1), 3); // d2 1.78: its d1 list starts at 1.78
        assertEquals("ISO 3601-1 Class B|1.78 mm|0.08 mm|1.78 mm|0.13 mm|OR-B-004|ISO size code|004|", panel(search));
        // The d1 wheel lists only values for the chosen d2, so moving two rows lands on 3.68.
        drag((WheelView) search.findViewById(R.id.OR_wheel_view12), 2); // 1.78, 2.9, 3.68
        assertEquals("ISO 3601-1 Class B|1.78 mm|0.08 mm|3.68 mm|0.14 mm|OR-B-007|ISO size code|007|", panel(search));

        search.findViewById(R.id.or_search_settings).performClick();
        Activity settings = next(search);
        ListView standards = settings.findViewById(R.id.list_view_standerd_id);
        touch(standards.getChildAt(0).findViewById(R.id.list_checked_item)); // JIS P
        // The unit radio is touched rather than clicked, so its touch handling runs.
        touch(settings.findViewById(R.id.settings_radio2)); // inch
        settings.findViewById(R.id.headerbutton_text).performClick(); // Done
        Activity inch = next(settings);
        // After Done, the new screen starts on the first JIS P row, shown in inches.
        assertEquals("JIS B 2401 Series P|.075″|.003″|.110″|.005″|OR-JIS-P3|JIS ident. no.|P3|", panel(inch));
        drag((WheelView) inch.findViewById(R.id.OR_wheel_view1), 1); // d2 2.4 mm
        drag((WheelView) inch.findViewById(R.id.OR_wheel_view12), 3); // d1 13.8 mm
        assertEquals("JIS B 2401 Series P|.094″|.004″|.543″|.009″|OR-JIS-P14|JIS ident. no.|P14|", panel(inch));
    }

    @Test
    public void aReusedStandardRowShowsAndStoresItsOwnStandard() throws Exception {
        Activity launcher = launcher();
        shadowOf(launcher).clickMenuItem(R.id.menu_orsearch);
        Activity search = next(launcher);
        search.findViewById(R.id.or_search_settings).performClick();
        Activity settings = next(search);
        ListView standards = settings.findViewById(R.id.list_view_standerd_id);
        // Passing null for the reused view makes the adapter build a new row for position 0.
        View row = standards.getAdapter().getView(0, null, standards); // JIS P
        RadioButton radio = row.findViewById(R.id.list_checked_item);
        assertFalse(radio.isChecked());
        // The radio of a reused row follows the stored standard, not its earlier binding, so stale
        // checks cannot carry over.
        standards.getAdapter().getView(4, row, standards); // the list scrolled: the row shows ISO, the stored one
        assertTrue(radio.isChecked());
        standards.getAdapter().getView(1, row, standards); // and then JIS G
        assertFalse(radio.isChecked());
        radio.performClick(); // the row is not on screen here
        assertTrue(radio.isChecked());
        settings.findViewById(R.id.headerbutton_text).performClick();
        // Done uses the standard stored through the reused row, so the search opens on JIS G.
        assertEquals("JIS B 2401 Series G|3.10 mm|0.10 mm|24.40 mm|0.30 mm|OR-JIS-G25|JIS ident. no.|G25|", panel(next(settings)));
    }

    @Test
    public void backAfterSettingsDoneRestoresTheUnitOnce() throws Exception {
        Activity launcher = launcher();
        // Controllers are kept, unlike next, so that screens can be paused and backed out of.
        ActivityController<Activity> search = HousingTest.open(launcher, R.id.menu_orsearch);
        HousingTest.click(search.get(), R.id.or_search_settings);
        ActivityController<Activity> settings = HousingTest.start(search.get());
        touch(settings.get().findViewById(R.id.settings_radio2)); // inch
        HousingTest.click(settings.get(), R.id.headerbutton_text); // Done
        // The settings screen is paused before the next screen is built, in Android's order.
        settings.pause();
        // The reopened search is backed out of first, then the original one.
        HousingTest.back(HousingTest.start(settings.get()));
        HousingTest.back(search);
        // The panel must show the first ISO row in mm again.
        assertEquals("ISO 3601-1 Class B|1.02 mm|0.08 mm|0.74 mm|0.12 mm|OR-B-001|ISO size code|001|",
                panel(HousingTest.open(launcher, R.id.menu_orsearch).get()));
    }

    @Test
    public void backAfterARotationOfTheSettingsRestoresTheUnit() throws Exception {
        Activity launcher = launcher();
        ActivityController<Activity> search = HousingTest.open(launcher, R.id.menu_orsearch);
        HousingTest.click(search.get(), R.id.or_search_settings);
        ActivityController<Activity> settings = HousingTest.start(search.get());
        touch(settings.get().findViewById(R.id.settings_radio2)); // inch
        // recreate destroys and rebuilds the settings screen, and the controller then holds the
        // new instance, which is backed out of without Done.
        settings.recreate(); // the device rotates
        HousingTest.back(settings);
        HousingTest.back(search);
        assertEquals("ISO 3601-1 Class B|1.02 mm|0.08 mm|0.74 mm|0.12 mm|OR-B-001|ISO size code|001|",
                panel(HousingTest.open(launcher, R.id.menu_orsearch).get()));
    }
}
