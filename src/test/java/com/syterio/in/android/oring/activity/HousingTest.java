/*
 * Robolectric tests drive the Housing screen and its settings screen from the launcher's options
 * menu. They enter a diameter, switch cross-section radios and tabs, and check the dimensions
 * shown in millimetres and inches. Every static helper acts on a view and then idles the main
 * looper, so posted work and started activities settle before anything is asserted. open and start
 * chain screens by reading the last intent the current activity started and building that class,
 * so a start must already have been triggered. ORSearchTest reuses these helpers for its
 * back-navigation cases.
 */
package com.syterio.in.android.oring.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.FontStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Housing and HousingSettings, opened from the launcher's options menu. */
@RunWith(RobolectricTestRunner.class)
public class HousingTest {

    /** Picks an options menu item and starts the screen it asks for. */
    static ActivityController<Activity> open(Activity from, int menuItem) {
        // The click only records the intent on the shadow; no screen exists until start builds it.
        shadowOf(from).clickMenuItem(menuItem);
        return start(from);
    }

    /** Starts the screen the activity asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> start(Activity from) {
        // The intent must exist and name an explicit component, or the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the whole create-to-resume lifecycle, and passing the intent keeps its
            // extras visible to the new screen.
            ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Runnables posted during the lifecycle run here, before the caller reads any view.
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure, so callers need no extra throws clause.
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int field, String value) {
        ((EditText) activity.findViewById(field)).setText(value);
        ShadowLooper.idleMainLooper();
    }

    /** The keyboard's Done key. */
    static void done(Activity activity, int field) {
        ((EditText) activity.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses back; the screen is paused as it finishes. */
    static void back(ActivityController<Activity> screen) {
        // onBackPressed does not move the controller's lifecycle, so onPause is run explicitly to
        // reach code that reacts to pausing.
        screen.get().onBackPressed();
        screen.pause();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void diameterInAndBetweenTableValuesGivesHousingOnBothTabs() throws Exception {
        // Host.launch yields the launcher's controller, and open returns the Housing controller
        // whose activity is used here.
        Activity housing = open(Host.launch().get(), R.id.menu_housing).get();

        type(housing, R.id.edit_text_input, "25");
        assertEquals("25 mm found", text(housing, R.id.message_text));
        // 26 falls between table entries, so the message names the nearest entry, 25, instead of a
        // match.
        type(housing, R.id.edit_text_input, "26");
        assertEquals("26 mm not found. Nearest value: 25 mm", text(housing, R.id.message_text));
        // Done commits the nearest value, so every result below is for 25 mm rather than 26.
        done(housing, R.id.edit_text_input);
        assertEquals("25.12 mm x 1.78 mm", text(housing, R.id.textDimension));
        assertEquals("27.60 mm", text(housing, R.id.text_d3));
        assertEquals("25 mm", text(housing, R.id.text_d4));
        assertEquals("022", text(housing, R.id.text_oring_sizeCode));
        // radio4 is only asserted visible here, for this diameter.
        assertEquals(View.VISIBLE, housing.findViewById(R.id.radio4).getVisibility());

        // Another cross-section is chosen for the same diameter, so the size line and d3 are
        // recomputed: 25.07 x 2.62 gives d3 29.16.
        click(housing, R.id.radio2);
        assertEquals("25.07 mm x 2.62 mm", text(housing, R.id.textDimension));
        assertEquals("29.16 mm", text(housing, R.id.text_d3));
        // The image view has its own labels, which must repeat the values the list view showed.
        click(housing, R.id.button_switchToImage);
        assertEquals("29.16 mm", text(housing, R.id.image_represantation_d3));
        assertEquals("3.60 mm", text(housing, R.id.image_represantation_b1));

        TabHost tabs = housing.findViewById(android.R.id.tabhost);
        // Tab 1 holds a second, independent set of inner_ fields; clicking its tab view and idling
        // makes them the active ones.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        ShadowLooper.idleMainLooper();
        type(housing, R.id.inner_edit_text_input, "26");
        done(housing, R.id.inner_edit_text_input);
        assertEquals("21.95 mm x 1.78 mm", text(housing, R.id.inner_textDimension));
        assertEquals("22.40 mm", text(housing, R.id.inner_text_d3));
        // The inner tab also falls back to 25 mm for the input 26.
        assertEquals("25 mm", text(housing, R.id.inner_text_d5));
    }

    /**
     * FontStyle picks its sizes once, when it loads; the extra instrumented package only gives
     * this case a sandbox of its own, so FontStyle loads with this screen's width.
     */
    @Test
    @Config(qualifiers = "w640dp-h960dp-mdpi", instrumentedPackages = "com.syterio.in.android.oring.utils")
    public void midWidthScreenGetsTheMiddleSizes() throws Exception {
        Activity housing = open(Host.launch().get(), R.id.menu_housing).get();
        // deviceWidth is static and holds the 640 of the qualifier, which proves FontStyle loaded
        // inside this sandbox.
        assertEquals(640, FontStyle.deviceWidth);
        // At mdpi one dp is one pixel, so 135 and 20 are the middle-width values in both units.
        assertEquals(135, ((EditText) housing.findViewById(R.id.edit_text_input)).getMaxWidth());
        assertEquals(20, ((TextView) housing.findViewById(R.id.headerText)).getTextSize(), 0);
    }

    @Test
    public void settingsDoneReopensHousingInInches() throws Exception {
        Activity housing = open(Host.launch().get(), R.id.menu_housing).get();
        // The settings button only records an intent, and start builds the settings screen from
        // it.
        click(housing, R.id.button_housing_settings);
        ActivityController<Activity> settings = start(housing);
        // settings_radio2 selects inches, and headerbutton_text, the header's Done, starts a new
        // Housing screen.
        click(settings.get(), R.id.settings_radio2);
        click(settings.get(), R.id.headerbutton_text);
        // The settings screen is paused before the next screen is built, in the order Android
        // uses.
        settings.pause();
        Activity inch = start(settings.get()).get();

        assertEquals(" in.", text(inch, R.id.text_diameter_unit));
        type(inch, R.id.edit_text_input, "1.5");
        // Inch values are printed with three decimals and the ″ sign.
        assertEquals("1.500″ found", text(inch, R.id.message_text));
        type(inch, R.id.edit_text_input, "1.6");
        assertEquals("1.600″ not found. Nearest value: 1.500″", text(inch, R.id.message_text));
        done(inch, R.id.edit_text_input);
        assertEquals("1.489″ x 0.070″", text(inch, R.id.textDimension));
        assertEquals("1.602″", text(inch, R.id.text_d3));
        // b1 is printed without a leading zero.
        assertEquals(".094″", text(inch, R.id.text_b1));
        // The inch padding of the size line is 14 dp, not pixels divided by an unset density.
        assertEquals(14, inch.findViewById(R.id.textDimension).getPaddingLeft());

        TabHost tabs = inch.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // Tab switching needs its own idle, because it does not go through the click helper.
        ShadowLooper.idleMainLooper();
        type(inch, R.id.inner_edit_text_input, "1.6");
        done(inch, R.id.inner_edit_text_input);
        assertEquals("1.364″ x 0.070″", text(inch, R.id.inner_textDimension));
        assertEquals("1.398″", text(inch, R.id.inner_text_d3));
    }

    @Test
    public void backFromSettingsOrFromTheReopenedHousingUndoesTheUnitOnce() throws Exception {
        // The launcher is kept so that a fresh Housing screen can be opened from it after each
        // round.
        Activity launcher = Host.launch().get();
        ActivityController<Activity> housing = open(launcher, R.id.menu_housing);
        click(housing.get(), R.id.button_housing_settings);
        ActivityController<Activity> settings = start(housing.get());
        click(settings.get(), R.id.settings_radio2);
        // Backing out without Done must drop the inch choice, so a newly opened Housing screen
        // shows mm.
        back(settings);
        assertEquals(" mm", text(open(launcher, R.id.menu_housing).get(), R.id.text_diameter_unit));

        // The first Housing screen is still alive and is reused for a second round, this time
        // through Done.
        click(housing.get(), R.id.button_housing_settings);
        settings = start(housing.get());
        click(settings.get(), R.id.settings_radio2);
        click(settings.get(), R.id.headerbutton_text);
        settings.pause();
        // The reopened Housing screen is started and backed out of at once, then the first one is
        // too; the unit must still end as mm.
        back(start(settings.get()));
        back(housing);
        assertEquals(" mm", text(open(launcher, R.id.menu_housing).get(), R.id.text_diameter_unit));
    }
}
