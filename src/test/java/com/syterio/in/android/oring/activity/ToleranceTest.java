/*
 * Drives the tolerance screen through typed sizes and checks the tolerance texts and the range
 * hint it shows. It does this first in millimetres, then in inches after a change on the settings
 * screen. Screens are opened, clicked, typed into and closed through the shared helpers, so each
 * step acts on whatever screen the previous one started. The unit change shows only on a Tolerance
 * started after the settings are confirmed, so the order of click, pause and start matters.
 */
package com.syterio.in.android.oring.activity;

import static com.syterio.in.android.oring.activity.HousingTest.back;
import static com.syterio.in.android.oring.activity.HousingTest.click;
import static com.syterio.in.android.oring.activity.HousingTest.open;
import static com.syterio.in.android.oring.activity.HousingTest.start;
import static com.syterio.in.android.oring.activity.HousingTest.text;
import static com.syterio.in.android.oring.activity.HousingTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tolerance and ToleranceSettings, opened from the launcher's options menu. */
@RunWith(RobolectricTestRunner.class)
public class ToleranceTest {

    /** Opens ToleranceSettings from the screen and picks inch. */
    private static ActivityController<Activity> inchSettings(Activity tolerance) {
        click(tolerance, R.id.button_toolerance_setting);
        ActivityController<Activity> settings = start(tolerance);
        // Back without a later confirm keeps millimetres, as the settings test shows, so picking
        // inch alone changes nothing.
        click(settings.get(), R.id.settings_radio2);
        return settings;
    }

    @Test
    public void toleranceGivesMillimetreTolerancesAndTheRangeHint() throws Exception {
        Activity tolerance = open(Host.launch().get(), R.id.menu_tolerances).get();
        // The screen opens with 1.71 already in the inside-diameter field, and its band of ±0.12
        // mm shows without typing.
        assertEquals("1.71", text(tolerance, R.id.tol_inside));
        assertEquals("-0.12 mm           +0.12 mm", text(tolerance, R.id.inside_tol_min));
        assertEquals("Enter a cross-section from 0.8 mm to 8.4 mm.", text(tolerance, R.id.cross_section_hint));

        // Larger inside diameters give wider bands: 25 gives ±0.31 mm and 100 gives ±0.83 mm, the
        // text being rewritten as the field changes.
        type(tolerance, R.id.tol_inside, "25");
        assertEquals("-0.31 mm           +0.31 mm", text(tolerance, R.id.inside_tol_min));
        type(tolerance, R.id.tol_inside, "100");
        assertEquals("-0.83 mm           +0.83 mm", text(tolerance, R.id.inside_tol_min));
        // A cross-section within 0.8 to 8.4 mm shows its band and hides the hint: 2.62 gives ±0.09
        // mm and 5 gives ±0.13 mm.
        type(tolerance, R.id.tol_outside, "2.62");
        assertEquals("-0.09 mm           +0.09 mm", text(tolerance, R.id.out_tol));
        assertEquals(View.GONE, tolerance.findViewById(R.id.cross_section_hint).getVisibility());
        type(tolerance, R.id.tol_outside, "5");
        assertEquals("-0.13 mm           +0.13 mm", text(tolerance, R.id.out_tol));
        // 9 mm is above the 8.4 mm top of the range, so the band is hidden and the hint comes back
        // with the same text.
        type(tolerance, R.id.tol_outside, "9");
        assertEquals(View.GONE, tolerance.findViewById(R.id.out_tol).getVisibility());
        assertEquals(View.VISIBLE, tolerance.findViewById(R.id.cross_section_hint).getVisibility());
        assertEquals("Enter a cross-section from 0.8 mm to 8.4 mm.", text(tolerance, R.id.cross_section_hint));
    }

    @Test
    public void settingsBackKeepsMillimetresAndDoneGivesInchTolerances() throws Exception {
        Activity launcher = Host.launch().get();
        ActivityController<Activity> mm = open(launcher, R.id.menu_tolerances);
        // Leaving settings by back after picking inch keeps millimetres, as a newly opened screen
        // still shows the " mm" unit.
        back(inchSettings(mm.get()));
        assertEquals(" mm", text(open(launcher, R.id.menu_tolerances).get(), R.id.inner_unit));

        ActivityController<Activity> settings = inchSettings(mm.get());
        // headerbutton_text confirms the choice. The settings screen is then paused, as Android
        // does when the next screen comes to the front, and the screen it starts is a Tolerance
        // showing inches.
        click(settings.get(), R.id.headerbutton_text);
        settings.pause();
        ActivityController<Activity> reopened = start(settings.get());
        Activity inch = reopened.get();
        assertEquals(" in.", text(inch, R.id.inner_unit));
        // Inch defaults are ±.005 on the inside diameter and ±.003 on the cross-section. Each text
        // is compared whole, so its spacing and the space before ″ must stay exactly as written.
        assertEquals("-.005 ″       +.005 ″", text(inch, R.id.inside_tol_min));
        assertEquals("-.003″           +.003″", text(inch, R.id.out_tol));

        // Inch inside diameters follow the same rise: 1 in. gives ±.012 and 2 in. gives ±.019.
        type(inch, R.id.tol_inside, "1");
        assertEquals("-.012″       +.012″", text(inch, R.id.inside_tol_min));
        type(inch, R.id.tol_inside, "2");
        assertEquals("-.019″       +.019″", text(inch, R.id.inside_tol_min));
        // On the cross-section, 0.103 in. gives ±.004 and 0.2 in. gives ±.005.
        type(inch, R.id.tol_outside, "0.103");
        assertEquals("-.004″           +.004″", text(inch, R.id.out_tol));
        type(inch, R.id.tol_outside, "0.2");
        assertEquals("-.005″           +.005″", text(inch, R.id.out_tol));
        // 0.5 in. is past the range, whose bounds are the millimetre ones converted: 0.8 / 25.4 =
        // .031 and 8.4 / 25.4 = .331 in.
        type(inch, R.id.tol_outside, "0.5");
        assertEquals("Enter a cross-section from .031 ″ to .331 ″.", text(inch, R.id.cross_section_hint));

        // Back from the reopened screen undoes the change, back from the first one keeps it undone.
        back(reopened);
        back(mm);
        // A screen newly opened from the launcher still shows mm, so the undo holds beyond the two
        // screens just closed.
        assertEquals(" mm", text(open(launcher, R.id.menu_tolerances).get(), R.id.inner_unit));
    }

    @Test
    public void insideDiameterOutsideTheTableUsesTheClassBFormula() throws Exception {
        Activity launcher = Host.launch().get();
        Activity tolerance = open(launcher, R.id.menu_tolerances).get();
        // 0.009 x 2000^0.95 + 0.11 = 12.42 mm
        type(tolerance, R.id.tol_inside, "2000");
        assertEquals("-12.42 mm           +12.42 mm", text(tolerance, R.id.inside_tol_min));

        ActivityController<Activity> settings = inchSettings(tolerance);
        click(settings.get(), R.id.headerbutton_text);
        settings.pause();
        // Switched to inches as above: pick inch, confirm, pause, then take the Tolerance that
        // settings starts.
        Activity inch = start(settings.get()).get();
        // 60 in. = 1524 mm: 9.618 mm = .379 in.
        type(inch, R.id.tol_inside, "60");
        // The inch answer is rounded to three places and written without a leading zero.
        assertEquals("-.379″       +.379″", text(inch, R.id.inside_tol_min));
    }
}
