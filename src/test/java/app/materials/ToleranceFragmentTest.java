/*
 * Drives the tolerance screen through its own keypads under Robolectric. Each test opens the app
 * in millimetres or inches, picks ring class A or B, and types into the inside diameter, cross
 * section or size code field. It then checks the tolerances, range hints and size codes the screen
 * shows. The helpers share the activity field that open sets, and each step idles the main looper
 * so posted work finishes before the next read.
 */
package app.materials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.Host;
import com.syterio.in.android.oring.R;

import app.keypad.KeypadPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The tolerance screen (drawer item 2), typed on its keypads as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ToleranceFragmentTest {
    private static final int ID = R.id.idEditText, CS = R.id.crossSectionEditText, CODE = R.id.sizeCodeEditText;
    private Activity activity;

    @Before
    public void clearStoredValues() {
        // These values live in static fields that outlast a single activity, so each test starts
        // with both classes empty and unlocked.
        ToleranceFragment.classADim1 = ToleranceFragment.classADim2 = ToleranceFragment.classASizeCode = "";
        ToleranceFragment.classBDim1 = ToleranceFragment.classBDim2 = ToleranceFragment.classBSizeCode = "";
        ToleranceFragment.classASizeLocked = ToleranceFragment.classBSizeLocked = false;
        // type() reads its keypad from these fields; clearing them keeps a keypad left from an
        // earlier test from being used.
        ToleranceFragment.dim1Keypad = ToleranceFragment.sizeCodeKeypad = null;
    }

    private void open(int unit) throws Exception {
        // The unit is stored before launch so the screen reads it when it starts; the tests use 0
        // for millimetres and 1 for inches.
        RuntimeEnvironment.getApplication().getSharedPreferences("Oring_Prefrences", 0).edit()
                .putInt("DIMENSION_UNIT", unit).commit();
        activity = Host.launch().get();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Clicks drawer position 2, passing 2 as the row id too, then idles so the screen change
        // finishes.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        ShadowLooper.idleMainLooper();
    }

    private void ringClass(int buttonId) {
        activity.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the field (the cursor lands at its end), deletes what it holds, types the keys and presses Done. */
    private void type(int fieldId, String keys) {
        EditText field = activity.findViewById(fieldId);
        touch(field);
        // The cursor is set after the last character so the presses below start from the end of
        // the text.
        field.setSelection(field.length());
        KeypadPopup keypad = fieldId == CODE ? ToleranceFragment.sizeCodeKeypad : ToleranceFragment.dim1Keypad;
        // The count is fixed from the starting length, so "10.82" gets five presses of the -5 key,
        // one per character, before any new key.
        for (int i = field.length(); i > 0; i--) {
            keypad.onKey(-5, null);
        }
        for (char key : keys.toCharArray()) {
            keypad.onKey(key, null);
        }
        keypad.onKey(KeypadPopup.KEYCODE_DONE, null);
        ShadowLooper.idleMainLooper();
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString().trim();
    }

    private boolean shown(int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    /** Types the values in turn and checks the tolerance each one shows. */
    private void check(int fieldId, int resultId, String[] values, String[] tolerances) {
        for (int i = 0; i < values.length; i++) {
            type(fieldId, values[i]);
            // The message shows what the field holds after typing, which tells keypad trouble
            // apart from a wrong tolerance.
            assertEquals(values[i] + " typed as " + text(fieldId), tolerances[i], text(resultId));
        }
    }

    @Test
    public void millimetreTolerancesAndSizeCodesOfBothClasses() throws Exception {
        open(0);
        ringClass(R.id.RingClassB);
        check(ID, R.id.toleranceText, new String[]{"100", "10.82"}, new String[]{"± 0.83", "± 0.19"});
        check(CS, R.id.CrossSectionTextbox, new String[]{"3", "1.78"}, new String[]{"± 0.09", "± 0.08"});
        // Inside diameter 10.82 with cross section 1.78 gives size code 013; changing the cross
        // section to 3 leaves no matching code.
        assertEquals("013", text(CODE));
        type(CS, "3");
        assertEquals("None", text(CODE));

        ringClass(R.id.RingClassA);
        // The same inputs under class A give tighter tolerances than under class B: 100 gives ±
        // 0.69 against ± 0.83.
        check(ID, R.id.toleranceText, new String[]{"100", "10.82"}, new String[]{"± 0.69", "± 0.13"});
        check(CS, R.id.CrossSectionTextbox, new String[]{"3", "1.78"}, new String[]{"± 0.10", "± 0.08"});
        assertEquals("013", text(CODE));
    }

    @Test
    public void inchTolerancesAndSizeCodeLookupOfBothClasses() throws Exception {
        open(1);
        ringClass(R.id.RingClassA);
        check(ID, R.id.toleranceText, new String[]{"4", ".426"}, new String[]{"± .027", "± .005"});
        check(CS, R.id.CrossSectionTextbox, new String[]{".275", ".07"}, new String[]{"± .006", "± .003"});
        assertEquals("013", text(CODE));

        ringClass(R.id.RingClassB);
        check(ID, R.id.toleranceText, new String[]{"4", ".426"}, new String[]{"± .033", "± .008"});
        check(CS, R.id.CrossSectionTextbox, new String[]{".275", ".07"}, new String[]{"± .006", "± .003"});
        // In class B, 11.475 by .21 gives code 380; after back clears the class, code 214 fills
        // both dimensions and both tolerances.
        type(ID, "11.475");
        type(CS, ".21");
        assertEquals("380", text(CODE));

        touch(((FragmentChangeActivity) activity).backButton);
        type(CODE, "214");
        assertEquals("0.984", text(ID));
        assertEquals("0.139", text(CS));
        assertEquals("± .012", text(R.id.toleranceText));
        assertEquals("± .004", text(R.id.CrossSectionTextbox));
        assertEquals("214", text(CODE));
    }

    @Test
    public void outOfRangeValuesShowTheValidRange() throws Exception {
        open(0);
        ringClass(R.id.RingClassA);
        type(ID, "0.5");
        // 0.5 mm is below class A's inside diameter range, so the placeholder with the hint
        // replaces the tolerance.
        assertEquals(true, shown(R.id.idBoxPlaceHolder));
        assertEquals(false, shown(R.id.toleranceText));
        assertEquals("Valid range: 0.67 mm and above", text(R.id.hintIdText));
        type(CS, "14.01");
        assertEquals(true, shown(R.id.CrossSectionBoxPlaceHolder));
        assertEquals("Valid range: 0.8 mm to 14 mm", text(R.id.hintCrossSectionText));

        ringClass(R.id.RingClassB);
        // 8.41 is just above class B's cross section limit and 8.4 is on it, so the limit itself
        // is accepted.
        type(CS, "8.41");
        assertEquals(false, shown(R.id.CrossSectionTextbox));
        assertEquals("Valid range: 0.8 mm to 8.4 mm", text(R.id.hintCrossSectionText));
        type(CS, "8.4");
        assertEquals(false, shown(R.id.CrossSectionBoxPlaceHolder));
        assertEquals("± 0.15", text(R.id.CrossSectionTextbox));
    }

    @Test
    public void sizeCodeFillsDimensionsAndUnknownCodeIsReported() throws Exception {
        open(0);
        ringClass(R.id.RingClassB);
        // The typed "13" is shown padded to "013", and both dimensions are filled from it.
        type(CODE, "13");
        assertEquals("10.82", text(ID));
        assertEquals("1.78", text(CS));
        assertEquals("013", text(CODE));
        assertEquals("± 0.19", text(R.id.toleranceText));
        assertEquals(false, shown(R.id.sizeCodeNotFoundBox));

        touch(((FragmentChangeActivity) activity).backButton);
        // Unknown code 5 shows the not-found box and empties the inside diameter; an empty code
        // then hides the box and restores the normal field background.
        type(CODE, "5");
        assertEquals(true, shown(R.id.sizeCodeNotFoundBox));
        assertEquals("", text(ID));
        type(CODE, "");
        assertEquals(false, shown(R.id.sizeCodeNotFoundBox));
        assertEquals(R.drawable.boundaryline, shadowOf(activity.findViewById(CODE).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backClearsOnlyTheCurrentClass() throws Exception {
        open(0);
        ringClass(R.id.RingClassB);
        // Each class keeps its own inside diameter: B's 10.82 survives A's 20, and back clears B
        // while A still shows 20 with its tolerance.
        type(ID, "10.82");
        ringClass(R.id.RingClassA);
        assertEquals("", text(ID));
        type(ID, "20");
        ringClass(R.id.RingClassB);
        assertEquals("10.82", text(ID));
        touch(((FragmentChangeActivity) activity).backButton);
        assertEquals("", text(ID));
        ringClass(R.id.RingClassA);
        assertEquals("20", text(ID));
        assertEquals("± 0.23", text(R.id.toleranceText));
    }

    @Test
    public void bandsAreOpenBelowAndClosedAbove() throws Exception {
        open(0);
        ringClass(R.id.RingClassB);
        // 11.04 and 11.05 fall in adjacent bands, as do 2.7 and 2.71, so each band includes its
        // upper end; .8 is accepted and .79 is not.
        check(ID, R.id.toleranceText, new String[]{"11.04", "11.05"}, new String[]{"± 0.19", "± 0.20"});
        ringClass(R.id.RingClassA);
        check(CS, R.id.CrossSectionTextbox, new String[]{"2.7", "2.71", ".8"}, new String[]{"± 0.08", "± 0.10", "± 0.08"});
        type(CS, ".79");
        assertEquals(true, shown(R.id.CrossSectionBoxPlaceHolder));
    }

    @Test
    public void classBFallsBackToItsFormulaWithoutABand() throws Exception {
        open(0);
        ringClass(R.id.RingClassB);
        // Class B has no lower limit here: 0.5 mm gets a tolerance instead of the placeholder.
        type(ID, "0.5");
        assertEquals(false, shown(R.id.idBoxPlaceHolder));
        assertEquals("± 0.11", text(R.id.toleranceText));

        // The relaunch picks no ring class before typing, so the inch check relies on the screen
        // coming back in class B.
        open(1);
        type(ID, "60");
        assertEquals("± .379", text(R.id.toleranceText));
    }
}
