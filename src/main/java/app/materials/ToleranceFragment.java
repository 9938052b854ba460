/*
 * Computes and shows O-ring tolerances for class A or class B rings, either from an inside
 * diameter and cross section typed on a popup keypad or from a size code looked up in
 * StandardsDatabase. Entries for each class live in static fields, so switching class swaps the
 * visible values, and they outlive this fragment instance. Text watchers on the two dimension
 * fields trim the input, store it for the current class, query the tolerance table and, unless the
 * size code is locked, search for a matching size code. Committing a size code runs
 * lookupSizeCode, which locks the code and writes database dimensions into the fields, so those
 * same watchers fire again. initialize must run in onActivityCreated before any listener is
 * registered; onResume reloads the unit preference and drops stored values when the unit has
 * changed.
 */
package app.materials;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.database.StandardsDatabase;
import app.keypad.KeypadPopup;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.GATracker;
import com.syterio.in.android.oring.R;

import java.util.Locale;

public class ToleranceFragment extends Fragment {
    /**
     * Last inside diameter, cross section and size code per class, as the text shown in the
     * fields; an empty string means nothing entered. getDim1, setDim1 and the related helpers
     * choose between the A and B sets by ringClass, so every write lands in the current class's
     * set.
     */
    public static String classBDim1 = "", classBDim2 = "", classBSizeCode = "";
    public static String classADim1 = "", classADim2 = "", classASizeCode = "";
    // 5 = class A, 4 = class B
    private static int ringClass = 4;
    /**
     * unitSuffix is " mm" or " in", set by setUnit and stripped from formatted strings before they
     * are shown. lastInsideDiameterTolerance keeps the latest inside diameter tolerance without
     * its suffix.
     */
    private static String unitSuffix, lastInsideDiameterTolerance;
    /**
     * Each tap on a field builds a new popup here. Both dimension fields share dim1Keypad, the
     * size code field uses sizeCodeKeypad, and the class switch, layout and back button handlers
     * hide them.
     */
    public static KeypadPopup dim1Keypad, sizeCodeKeypad;
    private StandardsDatabase db;
    // 0 = mm, 1 = in
    private int unitIndex;
    private RadioGroup ringClassGroup;
    private RadioButton classARing, classBRing;
    LinearLayout crossSectionBox, sizeCodeNotFoundBox, idBox, idErrorBox, crossSectionErrorBox;
    private EditText toleranceText, idEditText, crossSectionEditText, crossSectionTextBox, sizeCodeEditText;
    RelativeLayout mainLayout;
    private TextWatcher idTextWatcher, crossSectionTextWatcher;
    private TextView idUnitText, crossSectionUnitText, hintIdText, hintToleranceText, dim1UnitText, dim2UnitText, mainText, hintText, crossSectionText;
    String insideDiameter, crossSection;
    SharedPreferences settings;
    /**
     * dim1Updating and dim2Updating are set just before a watcher rewrites its own field, so the
     * nested onTextChanged skips truncation and clears the flag. classASizeLocked and
     * classBSizeLocked are true while the size code drives the dimension fields; lookupSizeCode
     * sets them, and touching a dimension field or reset clears them.
     */
    static boolean dim1Updating, dim2Updating, classASizeLocked, classBSizeLocked, unitChangedFlag;
    public static AnalyticsTracker mTracker;

    /**
     * Empirical class B tolerance on a diameter in millimetres: 0.009 times d to the power 0.95,
     * plus 0.11. For d = 100: 100^0.95 is about 79.43, times 0.009 gives 0.715, plus 0.11 gives
     * about 0.825. formatTolerance uses it only when the class B table returns no cursor.
     */
    private float classBTolerance(float diameter) {
        return ( .009f * (float) Math.pow(diameter, .95f) + .11f);

    }

    /**
     * Empties all three fields and restores their plain borders. The setText calls fire the
     * watchers, which write empty values into the current class's statics. Only the current
     * class's size code lock is cleared, and the size code field is re-enabled.
     */
    private void reset() {
        crossSectionEditText.setText("");
        idEditText.setText("");
        sizeCodeNotFoundBox.setVisibility(View.GONE);
        sizeCodeEditText.setText("");
        sizeCodeEditText.setBackgroundResource(R.drawable.boundaryline);
        idEditText.setBackgroundResource(R.drawable.boundaryline);
        crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
        if (ringClass == 5) {
            classASizeLocked = false;
        } else {
            classBSizeLocked = false;
        }
        sizeCodeEditText.setEnabled(true);
    }


    private void clearClassAValues() {
        classADim1 = "";
        classADim2 = "";
        classASizeCode = "";
    }

    private void clearClassBValues() {
        classBDim1 = "";
        classBDim2 = "";
        classBSizeCode = "";
    }

    /**
     * Binds every view from the inflated layout. getView() is non-null only after onCreateView,
     * which is why onActivityCreated calls this first, before any view is touched.
     */
    private void initialize() {

        crossSectionBox = (LinearLayout) getView().findViewById(R.id.CrossSectionBox);
        crossSectionErrorBox = (LinearLayout) getView().findViewById(R.id.CrossSectionBoxPlaceHolder);
        idBox = (LinearLayout) getView().findViewById(R.id.idBox);
        idErrorBox = (LinearLayout) getView().findViewById(R.id.idBoxPlaceHolder);
        hintIdText = (TextView) getView().findViewById(R.id.hintIdText);
        hintToleranceText = (TextView) getView().findViewById(R.id.hintToleranceText);
        sizeCodeNotFoundBox = (LinearLayout) getView().findViewById(R.id.sizeCodeNotFoundBox);
        toleranceText = (EditText) getView().findViewById(R.id.toleranceText);
        idEditText = (EditText) getView().findViewById(R.id.idEditText);
        crossSectionEditText = (EditText) getView().findViewById(R.id.crossSectionEditText);
        dim1UnitText = (TextView) getView().findViewById(R.id.dim1UnitText);
        dim2UnitText = (TextView) getView().findViewById(R.id.dim2UnitText);
        hintText = (TextView) getView().findViewById(R.id.hintCrossSectionText);
        crossSectionTextBox = (EditText) getView().findViewById(R.id.CrossSectionTextbox);
        crossSectionText = (TextView) getView().findViewById(R.id.CrossSectionText);
        mainText = (TextView) getView().findViewById(R.id.mainText);
        mainLayout = (RelativeLayout) getView().findViewById(R.id.fragment_tolerence);
        idUnitText = (TextView) getView().findViewById(R.id.idUnitText);
        crossSectionUnitText = (TextView) getView().findViewById(R.id.CrossSectionUnitText);
        sizeCodeEditText = (EditText) getView().findViewById(R.id.sizeCodeEditText);
        ringClassGroup = (RadioGroup) getView().findViewById(R.id.RingClassGroup);
        classARing = (RadioButton) getView().findViewById(R.id.RingClassA);
        classBRing = (RadioButton) getView().findViewById(R.id.RingClassB);

    }

    // dimension: 1 = inside diameter, 2 = cross section
    private float queryTolerance(float diameter, int units, int dimension) {
        // An infinite diameter yields 0, which callers read as out of range, just like a missing
        // table row.
        if (Float.isInfinite(diameter))
            return 0f;
        Cursor tolCursor = null;

        // Class B (4) reads the difference table and anything else reads the class A table. The
        // first row's tol_dif column is the result.
        if (ringClass == 4) {
            tolCursor = db.queryToleranceDifference(units, diameter, dimension);

        } else {
            tolCursor = db.queryToleranceClassA(units, diameter, dimension);

        }
        float tolerance = 0;
        if (tolCursor != null) {
            tolCursor.moveToFirst();
            int index = tolCursor.getColumnIndex("tol_dif");
            tolerance = tolCursor.getFloat(index);
            tolCursor.close();

        }
        return tolerance;
    }

    /**
     * Unlike queryTolerance, this always reads the class A table whatever ringClass is. The inside
     * diameter watcher uses its zero result as the out-of-range signal, but only acts on it in
     * class A.
     */
    private float queryClassATolerance(float diameter, int units, int dimension) {
        if (Float.isInfinite(diameter))
            return 0f;
        float tolerance = 0;
        Cursor tolCursor = db.queryToleranceClassA(units, diameter, dimension);
        if (tolCursor != null) {
            tolCursor.moveToFirst();
            int index = tolCursor.getColumnIndex("tol_dif");
            tolerance = tolCursor.getFloat(index);
            tolCursor.close();

        }
        return tolerance;
    }

    /**
     * Returns the tolerance as text with the unit suffix. Results come from the class table row
     * when a cursor exists. With no cursor, class B falls back to classBTolerance after converting
     * inches to millimetres, and class A gives a formatted zero.
     */
    private String formatTolerance(float diameter, int units, int dimension) {
        String formatedTolerance;
        if (Float.isInfinite(diameter)) {
            return UnitUtils.formatWithUnit(Float.POSITIVE_INFINITY, unitSuffix, units);
        }
        Cursor tolCursor;
        if (ringClass == 4) {
            tolCursor = db.queryToleranceDifference(units, diameter, dimension);
        } else {
            tolCursor = db.queryToleranceClassA(units, diameter, dimension);
        }

        if (tolCursor != null) {
            tolCursor.moveToFirst();
            int index = tolCursor.getColumnIndex("tol_dif");
            float tolVal = tolCursor.getFloat(index);
            tolCursor.close();
            return UnitUtils.formatWithUnit(tolVal, unitSuffix, units);
        }
        if (ringClass == 4) {
            // The conversion checks the unitIndex field, not the units argument, so callers pass
            // the two as the same value.
            if (unitIndex == 1) {
                diameter = UnitUtils.inchToMm(diameter);
            }
            float tolVal = classBTolerance(diameter);
            if (Float.isInfinite(tolVal)) {
                formatedTolerance = UnitUtils.formatWithUnit(Float.POSITIVE_INFINITY, unitSuffix, units);
            } else {
                formatedTolerance = UnitUtils.formatMeasure(units, tolVal);
            }
        } else {
            formatedTolerance =  UnitUtils.formatWithUnit(0,unitSuffix,units);
        }
        return formatedTolerance;

    }

    /**
     * Any index other than 0 is treated as inches. This touches four unit labels, so it needs the
     * views bound by initialize.
     */
    private void setUnit(int unitIndex) {
        this.unitIndex = unitIndex;
        unitSuffix = (unitIndex == 0) ? " mm" : " in";
        dim1UnitText.setText(unitSuffix);
        dim2UnitText.setText(unitSuffix);
        idUnitText.setText(unitSuffix);
        crossSectionUnitText.setText(unitSuffix);
    }

    @Override
    public void onStop() {
        // Reports through UnitUtils before the superclass stops the fragment.
        UnitUtils.reportActivity(getActivity(), getActivity());
        Log.d("O ring Tolerances", "onStop");
        super.onStop();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: bind views, apply the font, read the unit, mark the saved class, then
        // register listeners.
        super.onActivityCreated(savedInstanceState);
        Log.d("O ring Tolerances", "onActivityCreated");
        initialize();
        Typeface mainFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");
        toleranceText.setTypeface(mainFace);
        idEditText.setTypeface(mainFace);
        crossSectionEditText.setTypeface(mainFace);
        sizeCodeEditText.setTypeface(mainFace);
        // The unit preference is read once here for the initial setup; onResume reads it again on
        // every return.
        settings = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        unitIndex = settings.getInt("DIMENSION_UNIT", 0);
        // The radio state is set before the change listener below is registered, so this
        // setChecked does not run the class switch handler.
        if (ringClass == 5) {
            classARing.setChecked(true);
            classARing.setTextColor(getResources().getColor(R.color.white));
            classBRing.setTextColor(getResources().getColor(R.color.buttontextColor));
        } else {
            classBRing.setChecked(true);
            classARing.setTextColor(getResources().getColor(R.color.buttontextColor));
            classBRing.setTextColor(getResources().getColor(R.color.white));
        }


        // Switching class first updates ringClass, so getDim, setDim and the watchers fired by the
        // setText calls below all use the new class's values.
        ringClassGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            SharedPreferences.Editor editor = settings.edit();

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Closes any open dimension keypad, because the fields it was editing are about to
                // be refilled.
                if (ToleranceFragment.dim1Keypad != null && ToleranceFragment.dim1Keypad.isShowing()) {
                    ToleranceFragment.dim1Keypad.hide();
                }

                switch (checkedId) {
                    case R.id.RingClassA:
                        ringClass = 5;
                        classARing.setTextColor(getResources().getColor(R.color.white));
                        classBRing.setTextColor(getResources().getColor(R.color.buttontextColor));
                        // With no stored class A values, reset clears whatever the class B entry
                        // left in the fields.
                        if (ToleranceFragment.classADim1.isEmpty() && ToleranceFragment.classADim2.isEmpty() && ToleranceFragment.classASizeCode.isEmpty()) {
                            reset();
                        }
                        // When class A was locked to a size code, only the code is restored and
                        // lookupSizeCode rebuilds the dimensions. Otherwise the stored dimensions
                        // are written back, firing the watchers to recompute the tolerances.
                        // ringClass was just set to 5, so the ternaries pick the class A values.
                        if (ToleranceFragment.classASizeLocked) {
                            sizeCodeEditText.setText(ringClass == 5 ? ToleranceFragment.classASizeCode : ToleranceFragment.classBSizeCode);
                            lookupSizeCode();
                        } else {
                            idEditText.setText(ringClass == 5 ? ToleranceFragment.classADim1 : ToleranceFragment.classBDim1);
                            crossSectionEditText.setText(ringClass == 5 ? ToleranceFragment.classADim2 : ToleranceFragment.classBDim2);
                            idEditText.setBackgroundResource(R.drawable.boundaryline);
                            crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
                            idEditText.setEnabled(true);
                            crossSectionEditText.setEnabled(true);

                        }

                        break;
                    case R.id.RingClassB:
                        // Mirror of the class A case for class B. ringClass is now 4, so the
                        // ternaries pick the class B statics.
                        ringClass = 4;

                        classARing.setTextColor(getResources().getColor(R.color.buttontextColor));
                        classBRing.setTextColor(getResources().getColor(R.color.white));
                        if (ToleranceFragment.classBDim1.isEmpty() && ToleranceFragment.classBDim2.isEmpty() && ToleranceFragment.classBSizeCode.isEmpty()) {
                            reset();
                        }
                        if (ToleranceFragment.classBSizeLocked) {
                            sizeCodeEditText.setText(ringClass == 5 ? ToleranceFragment.classASizeCode : ToleranceFragment.classBSizeCode);
                            lookupSizeCode();
                        } else {
                            idEditText.setText(ringClass == 5 ? ToleranceFragment.classADim1 : ToleranceFragment.classBDim1);
                            crossSectionEditText.setText(ringClass == 5 ? ToleranceFragment.classADim2 : ToleranceFragment.classBDim2);
                            idEditText.setBackgroundResource(R.drawable.boundaryline);
                            crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
                            idEditText.setEnabled(true);
                            crossSectionEditText.setEnabled(true);
                        }

                        break;
                }

            }

        });


        setUnit(unitIndex);


        // The database helper is created here, after the class listener, but the listener only
        // queries it once the user changes class, by which point this line has run.
        db = new StandardsDatabase(getActivity());
        // Touching the inside diameter means the user is typing a dimension, so the current
        // class's size code lock is dropped and a later search can overwrite the code.
        idEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Puts the cursor after the last character so keypad input appends.
                if (idEditText.getText().length() > 0) {
                    idEditText.setSelection(idEditText.getText().length());
                }
                if (ringClass == 5) {
                    classASizeLocked = false;
                } else {
                    classBSizeLocked = false;
                }
                // A fresh keypad is created on the touch down of each tap and kept in the static
                // dim1Keypad. Both dimension fields share it, and other handlers hide it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dim1Keypad = new KeypadPopup(getActivity(), R.id.decimal_keypad, R.xml.decimal_keypad_layout);
                    dim1Keypad.show(idEditText);
                }
                // TYPE_NULL keeps the system soft keyboard from opening, leaving the popup keypad
                // as the input source. The listener returns false so the EditText still handles
                // the touch and gains focus.
                idEditText.setInputType(InputType.TYPE_NULL);


                idEditText.setBackgroundResource(R.drawable.boundarylineblue);
                crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
                // Writing the same text back in class A re-fires the inside diameter watcher,
                // recomputing the tolerance and error state for the active class.
                if (ringClass == 5 && !idEditText.getText().toString().isEmpty()) {
                    idEditText.setText(idEditText.getText());
                }

                sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineblack);
                return false;
            }
        });

        idTextWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any text in a dimension field disables the size code field, since the code will come
            // from a search. An empty field re-enables it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {

                    sizeCodeEditText.setEnabled(false);
                    sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineblack);


                } else {

                    sizeCodeEditText.setEnabled(true);
                }
                // A lone "." becomes "0.", with the cursor moved after it. That setText fires this
                // watcher again, with "0." as the text.
                if (s.toString().equals(".")) {
                    idEditText.setText("0.");
                    idEditText.setSelection(idEditText.getText().toString().length());
                }
                // When dim1Updating is set, this call came from the rewrite below, so truncation
                // is skipped once and the flag is cleared.
                if (TextUtils.isEmpty(s) || dim1Updating) {
                    dim1Updating = false;

                } else {
                    String input;
                    // Millimetres pass (3, 2) and inches (2, 3) to truncateDecimals. When the
                    // result differs, the field is rewritten, which runs this watcher and
                    // afterTextChanged again on the shorter text.
                    if (unitIndex == 0) {
                        input = UnitUtils.truncateDecimals(s.toString(), 3, 2);
                    } else {
                        input = UnitUtils.truncateDecimals(s.toString(), 2, 3);
                    }
                    if (!input.equalsIgnoreCase(s.toString())) {
                        dim1Updating = true;
                        idEditText.setText(input);


                    }
                }

            }

            // Recomputes everything from the field text. The stored dimension is cleared first, so
            // an empty field leaves an empty static.
            public void afterTextChanged(Editable s) {
                Log.d("Morgan", "afterTextChanged: Inside ");
                String idnVal = idEditText.getText().toString().trim();

                String toleranceVal = "";
                setDim1("");


                // Float.parseFloat below requires text that parses as a float.
                if (!TextUtils.isEmpty(idnVal)) {
                    setDim1(idnVal);
                    // A locked code shows the dimensions in blue as derived values and keeps the
                    // code field enabled. Otherwise the text is black and the code field is
                    // disabled.
                    boolean sizeCodeLocked = (ringClass == 5) ? classASizeLocked : classBSizeLocked;
                    if (!sizeCodeLocked) {
                        sizeCodeEditText.setEnabled(false);


                        idEditText.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        idEditText.setTextColor(getResources().getColor(R.color.blue));
                        sizeCodeEditText.setEnabled(true);
                    }
                    float idm = Float.parseFloat(idnVal);
                    toleranceVal = getInsideDiameterHint();
                    // The zero test uses the class A table only. In class B the else branch runs
                    // even for a zero result, and formatTolerance takes over.
                    float tolerance = queryClassATolerance(idm, unitIndex, 1);
                    // Out-of-range state: error border and background, tolerance and unit hidden,
                    // and hintIdText shows the valid range from getInsideDiameterHint.
                    if (ringClass == 5 && tolerance == 0f) {
                        idEditText.setBackgroundResource(R.drawable.boundarylineerror);
                        idErrorBox.setVisibility(View.VISIBLE);
                        idBox.setBackgroundResource(R.color.errorbackground);
                        hintToleranceText.setVisibility(View.GONE);
                        toleranceText.setVisibility(View.GONE);
                        idUnitText.setVisibility(View.GONE);
                        hintIdText.setText(toleranceVal);

                        // A size code search runs only when the code is not locked and both
                        // dimensions are present. Otherwise the code field is blanked, which also
                        // clears the stored code via its watcher.
                        if (!sizeCodeLocked) {
                            String dim1 = getDim1();
                            String dim2 = getDim2();
                            if (!dim1.isEmpty() && !dim2.isEmpty()) {
                                if (unitIndex == 0) {
                                    findSizeCode(ringClass, Float.parseFloat(getDim1()), Float.parseFloat(getDim2()));
                                } else {
                                    // In inches, both stored strings go through
                                    // UnitUtils.mmToInchRounded with the ring class before the
                                    // search.
                                    findSizeCode(ringClass, Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim1()), ringClass)), Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim2()), ringClass)));
                                }
                            } else {
                                sizeCodeEditText.setText("");

                            }
                        }
                    } else {

                            // Normal state: the tolerance text, with its unit, goes into
                            // hintIdText, and a suffix-free copy is kept in
                            // lastInsideDiameterTolerance.
                            toleranceVal = formatTolerance(idm, unitIndex, 1);
                            lastInsideDiameterTolerance = toleranceVal.replace(unitSuffix, "");
                            idUnitText.setVisibility(View.VISIBLE);

                            if (!sizeCodeLocked) {
                                String dim1 = getDim1();
                                String dim2 = getDim2();
                                if (!dim1.isEmpty() && !dim2.isEmpty()) {
                                    if (unitIndex == 0) {
                                        findSizeCode(ringClass, Float.parseFloat(getDim1()), Float.parseFloat(getDim2()));
                                    } else {
                                        findSizeCode(ringClass, Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim1()), ringClass)), Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim2()), ringClass)));
                                    }
                                } else {
                                    sizeCodeEditText.setText("");

                                }
                            }
                            idEditText.setBackgroundResource(R.drawable.boundarylineblue);
                            idErrorBox.setVisibility(View.GONE);
                            idBox.setBackgroundResource(R.color.buttontextColor);
                            hintToleranceText.setVisibility(View.VISIBLE);
                            toleranceText.setVisibility(View.VISIBLE);
                            idUnitText.setVisibility(View.VISIBLE);
                            hintIdText.setText(toleranceVal);


                    }


                } else {
                    // On an empty field the size code is cleared only while unlocked, so a locked
                    // code survives the lookup clearing the dimensions.
                    if (ringClass == 5 ? !classASizeLocked : !classBSizeLocked) {
                        sizeCodeEditText.setText("");

                    }
                    toleranceVal = "";
                    idBox.setBackgroundResource(R.color.buttontextColor);
                    idErrorBox.setVisibility(View.GONE);
                    hintToleranceText.setVisibility(View.VISIBLE);
                    toleranceText.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the label's space, so the layout does not
                    // shift.
                    idUnitText.setVisibility(View.INVISIBLE);
                    // The blue focus border stays while the dimension keypad is open, because the
                    // user is still editing.
                    if (dim1Keypad != null && dim1Keypad.isShowing()) {
                        idEditText.setBackgroundResource(R.drawable.boundarylineblue);
                    } else {
                        idEditText.setBackgroundResource(R.drawable.boundaryline);
                    }


                }
                // Inches strip "in" and format with UnitUtils.formatPlusMinus(…, 13, 16);
                // millimetres strip the suffix and use formatPlusMinusSimple. On an empty field
                // toleranceVal is "", so the text is built from an empty value.
                if (unitIndex == 1) {
                    toleranceText.setText(UnitUtils.formatPlusMinus(toleranceVal.replace("in", ""), 13, 16));
                } else {
                    toleranceText.setText(UnitUtils.formatPlusMinusSimple(toleranceVal.replace(unitSuffix, "")));
                }

            }

        };

        idEditText.addTextChangedListener(idTextWatcher);

        // Same as the inside diameter touch handler, minus the cursor move. Here the text is
        // written back in both classes, so the cross section watcher re-runs on every tap.
        crossSectionEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ringClass == 5) {
                    classASizeLocked = false;
                } else {
                    classBSizeLocked = false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dim1Keypad = new KeypadPopup(getActivity(), R.id.decimal_keypad, R.xml.decimal_keypad_layout);
                    dim1Keypad.show(crossSectionEditText);
                }
                crossSectionEditText.setInputType(InputType.TYPE_NULL);
                idEditText.setBackgroundResource(R.drawable.boundaryline);
                crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblue);
                if (!crossSectionEditText.getText().toString().isEmpty()) {
                    crossSectionEditText.setText(crossSectionEditText.getText());
                }
                sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineblack);

                return false;
            }
        });
        crossSectionTextWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {

                    sizeCodeEditText.setEnabled(false);
                    sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineblack);
                } else {

                    sizeCodeEditText.setEnabled(true);
                }
                // "." becomes "0.", while a lone "0" is cleared. Typing 0, ., 8 goes "0", then "",
                // then "0.", then "0.8", so a leading zero only sticks when typed after the point.
                if (s.toString().equals(".")) {
                    crossSectionEditText.setText("0.");
                    crossSectionEditText.setSelection(crossSectionEditText.getText().toString().length());
                }
                if (s.toString().equals("0")) {
                    crossSectionEditText.setText("");
                }

                // Same re-entry guard as the inside diameter watcher, using dim2Updating.
                if (TextUtils.isEmpty(s) || dim2Updating) {
                    dim2Updating = false;

                } else {


                    String input;
                    // Cross sections allow smaller values: (2, 2) for millimetres and (1, 3) for
                    // inches.
                    if (unitIndex == 0) {
                        input = UnitUtils.truncateDecimals(s.toString(), 2, 2);

                    } else {
                        input = UnitUtils.truncateDecimals(s.toString(), 1, 3);
                    }

                    if (!input.equalsIgnoreCase(s.toString())) {
                        dim2Updating = true;
                        crossSectionEditText.setText(input);

                    }

                }

            }

            // Unlike the inside diameter, the cross section zero test uses queryTolerance, which
            // reads the current class's table, so class B fields can also show the error state.
            public void afterTextChanged(Editable s) {
                Log.d("Morgan", "afterTextChanged: Cross Section ");

                String crossSectionVal = crossSectionEditText.getText().toString().trim();

                String toleranceVal = "";
                setDim2("");


                if (!TextUtils.isEmpty(crossSectionVal)) {
                    setDim2(crossSectionVal);
                    boolean sizeCodeLocked = (ringClass == 5) ? classASizeLocked : classBSizeLocked;
                    if (!sizeCodeLocked) {
                        sizeCodeEditText.setEnabled(false);
                        crossSectionEditText.setTextColor(getResources().getColor(R.color.black));

                    } else {
                        crossSectionEditText.setTextColor(getResources().getColor(R.color.blue));
                        sizeCodeEditText.setEnabled(true);
                    }
                    // The range hint is prepared first; it is shown only if the lookup below
                    // returns zero.
                    toleranceVal = getCrossSectionHint();
                }
                if (!TextUtils.isEmpty(crossSectionVal)) {
                    setDim2(crossSectionVal);

                    crossSectionTextBox.setVisibility(View.VISIBLE);
                    crossSectionText.setVisibility(View.VISIBLE);
                    crossSectionBox.setBackgroundResource(R.color.buttontextColor);
                    float csm = Float.parseFloat(crossSectionVal);

                    float tolerance = queryTolerance(csm, unitIndex, 2);

                    // Zero means the value falls outside the table. The cross section gets the
                    // error styles and the valid range for the current class, but the size code
                    // search still runs.
                    if (tolerance == 0f) {
                        crossSectionEditText.setBackgroundResource(R.drawable.boundarylineerror);
                        crossSectionErrorBox.setVisibility(View.VISIBLE);
                        crossSectionBox.setBackgroundResource(R.color.errorbackground);
                        crossSectionTextBox.setVisibility(View.GONE);
                        crossSectionText.setVisibility(View.GONE);
                        crossSectionUnitText.setVisibility(View.GONE);
                        hintText.setText(toleranceVal);
                        if (ringClass == 5 ? !classASizeLocked : !classBSizeLocked) {
                            String dim1 = getDim1();
                            String dim2 = getDim2();
                            if (!dim1.isEmpty() && !dim2.isEmpty()) {
                                if (unitIndex == 0) {
                                    findSizeCode(ringClass, Float.parseFloat(getDim1()), Float.parseFloat(getDim2()));
                                } else {
                                    findSizeCode(ringClass, Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim1()), ringClass)), Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim2()), ringClass)));
                                }
                            } else {
                                sizeCodeEditText.setText("");

                            }
                        }
                    } else {
                        // The tolerance is formatted with the unit, the suffix is stripped, and
                        // the rest becomes a plus-minus string. That string goes to both hintText
                        // and crossSectionTextBox.
                        toleranceVal = UnitUtils.formatWithUnit(tolerance, unitSuffix, unitIndex);
                        toleranceVal = UnitUtils.formatPlusMinusSimple(toleranceVal.replace(unitSuffix, ""));
                        if (ringClass == 5 ? !classASizeLocked : !classBSizeLocked) {
                            String dim1 = getDim1();
                            String dim2 = getDim2();
                            if (!dim1.isEmpty() && !dim2.isEmpty()) {
                                if (unitIndex == 0) {
                                    findSizeCode(ringClass, Float.parseFloat(getDim1()), Float.parseFloat(getDim2()));
                                } else {
                                    findSizeCode(ringClass, Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim1()), ringClass)), Float.parseFloat(UnitUtils.mmToInchRounded(Float.parseFloat(getDim2()), ringClass)));
                                }
                            } else {
                                sizeCodeEditText.setText("");

                            }
                        }
                        hintText.setText(toleranceVal);
                        crossSectionErrorBox.setVisibility(View.GONE);
                        crossSectionTextBox.setVisibility(View.VISIBLE);
                        crossSectionText.setVisibility(View.VISIBLE);
                        crossSectionUnitText.setVisibility(View.VISIBLE);
                        crossSectionBox.setBackgroundResource(R.color.buttontextColor);
                        crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblue);

                    }

                } else {
                    // On an empty field a locked code is kept, as in the inside diameter watcher.
                    if (ringClass == 5 ? !classASizeLocked : !classBSizeLocked) {
                        sizeCodeEditText.setText("");

                    }
                    toleranceVal = "";
                    crossSectionBox.setBackgroundResource(R.color.buttontextColor);
                    crossSectionErrorBox.setVisibility(View.GONE);
                    crossSectionTextBox.setVisibility(View.VISIBLE);
                    crossSectionText.setVisibility(View.VISIBLE);
                    crossSectionUnitText.setVisibility(View.INVISIBLE);
                    if (dim1Keypad != null && dim1Keypad.isShowing()) {
                        crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblue);
                    } else {
                        crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
                    }

                }


                // Always updates the tolerance box, clearing it when the field is empty.
                crossSectionTextBox.setText(toleranceVal);
            }
        };
        crossSectionEditText.addTextChangedListener(crossSectionTextWatcher);
        // Tapping the background closes the keypads. Closing the size code keypad commits the
        // typed code through lookupSizeCode. Returning false lets the touch carry on.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (ToleranceFragment.dim1Keypad != null && ToleranceFragment.dim1Keypad.isShowing()) {
                    ToleranceFragment.dim1Keypad.hide();

                }
                if (ToleranceFragment.sizeCodeKeypad != null && ToleranceFragment.sizeCodeKeypad.isShowing()) {
                    ToleranceFragment.sizeCodeKeypad.hide();
                    lookupSizeCode();

                }




                return false;
            }
        });
        crossSectionEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key code of 999 from the keypad drops the blue focus border of the cross
                // section field.
                if (keyCode == 999) {
                    crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);

                }
                return false;
            }
        });
        idEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same as above for the inside diameter field.
                if (keyCode == 999) {
                    idEditText.setBackgroundResource(R.drawable.boundaryline);

                }
                return false;
            }
        });
        ((FragmentChangeActivity) getActivity()).backButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before navigating back, the keypad is closed and the current class's fields and
                // stored values are emptied. The code field's length limit goes back to 6.
                if (ToleranceFragment.dim1Keypad != null && ToleranceFragment.dim1Keypad.isShowing()) {
                    ToleranceFragment.dim1Keypad.hide();
                }

                reset();
                setDim1("");
                setDim2("");
                setSizeCode("");
                sizeCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});



                return false;
            }
        });
        // The size code uses the standard keypad layout. Its field is highlighted and both
        // dimension fields get dark borders to show they will be filled from the code.
        sizeCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sizeCodeKeypad = new KeypadPopup(getActivity(), R.id.decimal_keypad, R.xml.standard_keypad_layout);
                    sizeCodeKeypad.show(sizeCodeEditText);
                }
                sizeCodeEditText.setInputType(InputType.TYPE_NULL);
                sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineblue);
                sizeCodeEditText.setTextColor(getResources().getColor(R.color.black));
                idEditText.setBackgroundResource(R.drawable.boundarylineblack);
                crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblack);

                return false;
            }
        });
        sizeCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length limit depends on the text before the change: 6 while the not-found
                // message is shown, otherwise 3. An empty old text leaves the filter unchanged.
                if (!s.toString().isEmpty()) {
                    if (s.toString().equals(getResources().getString(R.string.not_found_size))) {
                        sizeCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                    } else {
                        sizeCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // An unlocked code is only a search result, so the method returns early and the
                // dimension fields stay editable. A locked code disables them until the code is
                // cleared.
                if (s.length() > 0) {
                    boolean sizeCodeLocked = (ringClass == 5) ? classASizeLocked : classBSizeLocked;
                    if (!sizeCodeLocked) {
                        return;
                    }
                    crossSectionEditText.setEnabled(false);
                    idEditText.setEnabled(false);

                } else {

                    crossSectionEditText.setEnabled(true);
                    idEditText.setEnabled(true);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every change, including those made by findSizeCode and lookupSizeCode, is saved
                // as the current class's code.
                setSizeCode(s.toString());


            }
        });
        // Key code 999 on the size code field commits the code, the same path as tapping outside
        // the keypad.
        sizeCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == 999) {
                    lookupSizeCode();
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.tolerance_title));

        // The tracker is fetched from the application object and kept in the static mTracker.
        mTracker =((GATracker) getActivity().getApplication()).getTracker(
                GATracker.TrackerId.APP_TRACKER);



        Log.d("O ring Tolerances", "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tolerence, container, false);
    }

    /**
     * Saves only the current class's three values, under CLASS_A_TOL_* or CLASS_B_TOL_* keys.
     * commit writes synchronously before the view is torn down.
     */
    @Override
    public void onDestroyView() {

        SharedPreferences.Editor editor = settings.edit();

        Log.d("O ring Tolerances", "onDestroyView");
        if (ringClass == 5) {
            editor.putString("CLASS_A_TOL_D1", classADim1);
            editor.putString("CLASS_A_TOL_D2", classADim2);
            editor.putString("CLASS_A_TOL_SIZECODE", classASizeCode);

        } else {
            editor.putString("CLASS_B_TOL_D1", classBDim1);
            editor.putString("CLASS_B_TOL_D2", classBDim2);
            editor.putString("CLASS_B_TOL_SIZECODE", classBSizeCode);

        }
        editor.commit();
        super.onDestroyView();


    }

    /**
     * Finds the size code for a diameter pair. A matching row's code is zero-padded to three
     * digits, for example "12" becomes "012". With no row, the not-found text is shown. The text
     * is blue to mark it as derived. A null cursor changes nothing.
     */
    protected void findSizeCode(int ringClass, float id, float cs) {
        Cursor sizeCursor = db.queryDimensionsByDiameter(ringClass, id, cs);

        if (sizeCursor != null) {
            if (sizeCursor.moveToFirst()) {

                String sizeCodeStr = sizeCursor.getString(sizeCursor.getColumnIndex("code"));

                // Integer.parseInt requires the code column to hold a number.
                sizeCodeEditText.setText(String.format(Locale.US, "%03d", Integer.parseInt(sizeCodeStr)));

            } else {
                // The limit is raised to 6 before the not-found text is written, so a limit of 3
                // left by an earlier code cannot shorten it.
                sizeCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                sizeCodeEditText.setText(getResources().getString(R.string.not_found_size));

            }
            sizeCodeEditText.setTextColor(getResources().getColor(R.color.blue));
            sizeCursor.close();
        }
    }

    /**
     * Commits the typed code. The current class is locked first, so the watchers fired by the
     * setText calls below treat the dimensions as derived: blue text and no reverse size code
     * search.
     */
    private void lookupSizeCode() {
        if (ringClass == 5) {
            classASizeLocked = true;

        } else {
            classBSizeLocked = true;
        }
        // The code must parse as an integer. An empty code instead clears both dimensions and
        // closes sizeCodeKeypad, which must exist at that point.
        if (!sizeCodeEditText.getText().toString().isEmpty()) {

            Cursor tempCursor = db.queryDimensionsByStandard(Integer.parseInt(sizeCodeEditText.getText().toString()), ringClass);


            if (tempCursor != null) {
                if (tempCursor.moveToFirst()) {
                    sizeCodeNotFoundBox.setVisibility(View.GONE);
                    // In millimetres the stored strings are used as they are. In inches they pass
                    // through UnitUtils.formatLength, and the " in" suffix is removed so the
                    // fields hold bare numbers.
                    if (unitIndex == 0) {
                        crossSection = tempCursor.getString(tempCursor.getColumnIndex("cross_section"));
                        insideDiameter = tempCursor.getString(tempCursor.getColumnIndex("inside_diameter"));
                    } else {
                        crossSection = UnitUtils.formatLength(unitIndex, Float.parseFloat(tempCursor.getString(tempCursor.getColumnIndex("cross_section"))));
                        insideDiameter = UnitUtils.formatLength(unitIndex, Float.parseFloat(tempCursor.getString(tempCursor.getColumnIndex("inside_diameter"))));
                        crossSection = crossSection.replace(" in", "");
                        insideDiameter = insideDiameter.replace(" in", "");
                    }
                    idEditText.setText(insideDiameter);
                    crossSectionEditText.setText(crossSection);
                    sizeCodeEditText.setBackgroundResource(R.drawable.boundaryline);
                    // The code is normalised to three digits, so "7" becomes "007". The size code
                    // watcher stores the new text.
                    sizeCodeEditText.setText(String.format(Locale.US, "%03d", Integer.parseInt(sizeCodeEditText.getText().toString())));
                    sizeCodeEditText.setTextColor(getResources().getColor(R.color.black));
                    // The lock was set at the top of this method, so for either class the locked
                    // styling is applied.
                    if (ringClass == 5) {

                        if (classASizeLocked) {
                            crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblack);
                            idEditText.setBackgroundResource(R.drawable.boundarylineblack);
                            crossSectionEditText.setTextColor(getResources().getColor(R.color.blue));
                            idEditText.setTextColor(getResources().getColor(R.color.blue));


                        } else {
                            crossSectionEditText.setTextColor(getResources().getColor(R.color.black));
                            idEditText.setTextColor(getResources().getColor(R.color.black));

                        }

                    } else {
                        if (classBSizeLocked) {
                            crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblack);
                            idEditText.setBackgroundResource(R.drawable.boundarylineblack);
                            crossSectionEditText.setTextColor(getResources().getColor(R.color.blue));
                            idEditText.setTextColor(getResources().getColor(R.color.blue));
                        } else {
                            crossSectionEditText.setTextColor(getResources().getColor(R.color.black));
                            idEditText.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                } else {
                    // An unknown code shows the not-found box and an error border and empties both
                    // dimensions. The lock stays set, so those empty fields do not clear the typed
                    // code.
                    sizeCodeNotFoundBox.setVisibility(View.VISIBLE);
                    sizeCodeEditText.setBackgroundResource(R.drawable.boundarylineerror);
                    crossSectionEditText.setText("");
                    idEditText.setText("");
                    crossSectionEditText.setBackgroundResource(R.drawable.boundarylineblack);
                    idEditText.setBackgroundResource(R.drawable.boundarylineblack);
                }
                tempCursor.close();
            }
        } else {
            crossSectionEditText.setText("");
            idEditText.setText("");
            crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
            idEditText.setBackgroundResource(R.drawable.boundaryline);
            sizeCodeEditText.setBackgroundResource(R.drawable.boundaryline);
            ToleranceFragment.sizeCodeKeypad.hide();
            sizeCodeNotFoundBox.setVisibility(View.GONE);
        }
    }

    /**
     * Accessors for the per-class statics. ringClass 5 selects the class A set; any other value
     * selects class B.
     */
    private String getDim1() {
        return (ringClass == 5) ? ToleranceFragment.classADim1 : ToleranceFragment.classBDim1;
    }

    private String getDim2() {
        return (ringClass == 5) ? ToleranceFragment.classADim2 : ToleranceFragment.classBDim2;
    }

    private void setDim1(String dim) {
        if (ringClass == 5) {
            ToleranceFragment.classADim1 = dim;
        } else {
            ToleranceFragment.classBDim1 = dim;
        }

    }

    private void setDim2(String dim) {
        if (ringClass == 5) {
            ToleranceFragment.classADim2 = dim;
        } else {
            ToleranceFragment.classBDim2 = dim;
        }

    }

    /**
     * Called from the size code watcher on every edit and from the back button with "" to clear
     * the current class's code.
     */
    private void setSizeCode(String sizeCode) {
        if (ringClass == 5) {
            ToleranceFragment.classASizeCode = sizeCode;
        } else {
            ToleranceFragment.classBSizeCode = sizeCode;
        }
    }

    @Override
    public void onResume() {
        // The preference is re-read on every resume, since the unit may have changed on another
        // screen while this fragment was paused.
        super.onResume();

        Log.d("", "Tolerance onResume called");
        Log.d("O ring Tolerances", "onResume");
        ((FragmentChangeActivity) getActivity()).menuButton.setVisibility(View.VISIBLE);
        ((FragmentChangeActivity)getActivity()).menuButton.setImageResource(R.drawable.nav_bar_hamburger);
        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.tolerance_title));
        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.VISIBLE);
        settings = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        unitIndex = settings.getInt("DIMENSION_UNIT", 0);

        setUnit(unitIndex);
        // Stored but not otherwise used in the code above.
        unitChangedFlag = settings.getBoolean(ExtraKeys.checkChangeKey, false);

        // ExtraKeys.toleranceUnit holds the unit the stored values were entered in. When the unit
        // preference differs, the saved dimensions and codes of both classes are dropped rather
        // than shown in the wrong unit.
        if (ExtraKeys.toleranceUnit != unitIndex) {
            reset();
            clearClassAValues();
            clearClassBValues();

            ExtraKeys.toleranceUnit = unitIndex;
            SharedPreferences.Editor editor = settings.edit();
            // After the stored values are cleared, the check-change flag is reset to false in the
            // preferences.
            editor.putBoolean(ExtraKeys.checkChangeKey, false);
            editor.commit();
        } else {

            // Same unit: an unlocked class gets its stored dimensions back, and the watchers
            // recompute the tolerances. A locked class gets its code back, and lookupSizeCode
            // rebuilds the dimensions from the database.
            if (ringClass == 5 ? !classASizeLocked : !classBSizeLocked) {
                idEditText.setText(ringClass == 5 ? classADim1 : classBDim1);
                crossSectionEditText.setText(ringClass == 5 ? classADim2 : classBDim2);
                idEditText.setBackgroundResource(R.drawable.boundaryline);
                crossSectionEditText.setBackgroundResource(R.drawable.boundaryline);
            } else {
                sizeCodeEditText.setText(ringClass == 5 ? classASizeCode : classBSizeCode);
                lookupSizeCode();
            }

        }




    }

    /**
     * Valid cross section range shown when the table has no tolerance: 0.8 to 14 mm (.031 to .551
     * in) for class A, and 0.8 to 8.4 mm (.031 to .331 in) for class B.
     */
    private String getCrossSectionHint() {
        if (ringClass == 5) {
            return (unitIndex == 0) ? getResources().getString(R.string.valid_range_cross_section, "0.8 mm", "14 mm")
                    : getResources().getString(R.string.valid_range_cross_section, ".031 in", ".551 in");
        } else {
            return (unitIndex == 0) ? getResources().getString(R.string.valid_range_cross_section, "0.8 mm", "8.4 mm")
                    : getResources().getString(R.string.valid_range_cross_section, ".031 in", ".331 in");
        }
    }

    /**
     * The inside diameter range text is the same for both classes. Millimetres pass one value to
     * valid_range_id_mm and inches pass two to valid_range_id_in.
     */
    private String getInsideDiameterHint() {

        if (unitIndex == 0) {
            return getResources().getString(R.string.valid_range_id_mm, "0.67 mm");
        } else {
            return getResources().getString(R.string.valid_range_id_in, ".026 in", "52 in");
        }
    }
}
