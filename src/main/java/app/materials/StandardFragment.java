/*
 * Lists the standards from a string array, marks the row of the stored standard type, and reports
 * a chosen standard's label to the host activity. List rows and stored standard codes are numbered
 * differently, and fromStandardIndex and toStandardIndex translate between them. A tap on row 0 or
 * 1 notifies the host and stores the code at once. A tap on any other row first opens a dialog
 * that only its OK button closes, and OK then notifies and stores. selectedLabel and
 * selectedStandard carry the tapped row from the click to that dialog.
 */
package app.materials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.measure.ExtraKeys;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

public class StandardFragment extends Fragment {
    OnStandardItemSelectedListener itemSelectedListener;
    StandardAdapter adapter;
    SharedPreferences preferences;
    /**
     * selectedStandard holds the code of the last tapped row; savedStandard holds the code read
     * from listItemPositionStandardKey, or -1.
     */
    int selectedStandard;
    int savedStandard;
    String selectedLabel;
    /**
     * Read once from STANDERD_TYPE; taps here do not change it, so the marked row stays the one
     * for the type read at creation.
     */
    int standardType;
    Button okButton;
    /**
     * Named constants for the codes 0 to 6, which lets toStandardIndex use them as case labels.
     */
    private final int zeroCode = 0;
    private final int oneCode = 1;
    private final int twoCode = 2;
    private final int threeCode = 3;
    private final int fourCode = 4;
    private final int fiveCode = 5;
    private final int sixCode = 6;
    public interface OnStandardItemSelectedListener {
        void onStandardItemSelected(String label);
    }

    @Override
    public void onActivityCreated(Bundle savedState){
        super.onActivityCreated(savedState);
        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        final ImageView searchButton=fca.menuButton;
        searchButton.setImageResource(R.drawable.ic_search);

        preferences =getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        ListView listView = (ListView) getView().findViewById(R.id.orings_list12);
        // The order of this string array sets the row numbers that fromStandardIndex translates.
        String[] values = getResources().getStringArray(R.array.orings_standards_list);

        // Although the key name says position, the value written under it is a standard code from
        // fromStandardIndex, not a row.
        savedStandard = preferences.getInt(ExtraKeys.listItemPositionStandardKey, -1);
        // With nothing stored the type is 0, which toStandardIndex maps to row 5.
        standardType = preferences.getInt("STANDERD_TYPE", zeroCode);

        adapter = new StandardAdapter(getActivity(), values);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                selectedLabel = a.getItemAtPosition(i).toString();
                // Converted at click time; the dialog's OK button later stores this same code and
                // selectedLabel.
                selectedStandard = fromStandardIndex(i);
                // Rows other than the first two are confirmed through a dialog
                boolean customStandard = i != zeroCode && i != oneCode;
                if (customStandard) {
                    showStandardDialog();
                } else {
                    // Rows 0 and 1 skip the dialog: the host gets the label and the code is
                    // committed synchronously right away.
                    itemSelectedListener.onStandardItemSelected(selectedLabel);

				/* Remember the chosen standard */
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(ExtraKeys.listItemPositionStandardKey, selectedStandard);
                    editor.commit();
                }
            }
        });
    }

    // Maps a stored standard code to its row in the standards list
    private int toStandardIndex(int standard) {
        int selection;
        // The inverse of fromStandardIndex for codes 0 to 6: 0 to row 5, 1 to 6, 2 to 3, 3 to 4, 4
        // to 0, 5 to 1, 6 to 2. Any other code, including the -1 default of savedStandard, maps to
        // row 0.
        switch (standard) {
            case zeroCode:
                selection = fiveCode;
                break;
            case oneCode:
                selection = sixCode;
                break;
            case threeCode:
                selection = fourCode;
                break;
            case twoCode:
                selection = threeCode;
                break;
            case fiveCode:
                selection = oneCode;
                break;
            case sixCode:
                selection = twoCode;
                break;
            case fourCode:
            default:
                selection = 0;
                break;
        }

        return selection;
    }

    // Maps a row of the standards list to its stored standard code
    private int fromStandardIndex(int row) {
        int standardCode;
        // Row 0 and any row past 6 fall through to code 4. Example: row 3 gives code 2, and
        // toStandardIndex(2) gives row 3 back.
        switch (row) {
            case 1:
                standardCode = 5;
                break;
            case 2:
                standardCode = 6;
                break;
            case 3:
                standardCode = 2;
                break;
            case 4:
                standardCode = 3;
                break;
            case 5:
                standardCode = 0;
                break;
            case 6:
                standardCode = 1;
                break;
            case 0:

            default:
                standardCode = 4;
        }

        return standardCode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes attachment fail at once if the host lacks the listener; the
            // rethrown exception carries the host's toString.
            itemSelectedListener = (OnStandardItemSelectedListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnOringStandardListItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        MyCustomTextView viewTitle = fca.titleView;
        viewTitle.setText(getResources().getString(R.string.standards));

        View view;
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        view = inflater.inflate(R.layout.standard_layout, null);

        return view;
    }

    private class StandardAdapter extends ArrayAdapter {
        private final Activity activity;
        private final String[] values;

        public StandardAdapter(Activity activity, String[] values) {
            super(activity, R.layout.chosen_orings, values);
            this.activity = activity;
            this.values = values;
        }

        private class ViewHolder {
            MyCustomTextView label;
            ImageView icon;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StandardAdapter.ViewHolder holder;
            View rowView = convertView;

            // Only a new row is inflated and given a ViewHolder; a recycled row reuses the holder
            // kept in its tag.
            if (rowView == null) {
                LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflator.inflate(R.layout.chosen_orings, null);

                holder = new StandardAdapter.ViewHolder();
                holder.label = (MyCustomTextView) rowView.findViewById(R.id.orings_size);
                holder.icon = (ImageView) rowView.findViewById(R.id.orings_list_icon10);
                rowView.setTag(holder);

            } else {
                holder = (StandardAdapter.ViewHolder) rowView.getTag();
            }
            holder.label.setText(values[position]);

            // The font is loaded from assets on every bind.
            Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");


            // Both marked branches apply the same style, so a row is marked exactly when it is the
            // row of standardType, and savedStandard alone never marks one. Example: standardType
            // 2 marks row 3.
            if(toStandardIndex(savedStandard) == position && toStandardIndex(standardType) == position) {
                holder.label.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                holder.label.setTypeface(custom_font, Typeface.BOLD);
                holder.icon.setVisibility(View.VISIBLE);
            } else if(toStandardIndex(standardType) == position){
                holder.label.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                holder.label.setTypeface(custom_font, Typeface.BOLD);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                // All three properties are reset because a recycled row keeps the styling of the
                // row it showed before.
                holder.label.setTextColor(getResources().getColor(R.color.primary_text));
                holder.icon.setVisibility(View.GONE);
                holder.label.setTypeface(custom_font, Typeface.NORMAL);
            }

            return rowView;
        }
    }

    /**
     * Builds a dialog with no title that is centred and matches the parent's width, and that
     * touching outside does not close; the key listener below also blocks Back.
     */
    private void showStandardDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.standard_cool_alert_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        // Then sets the width in the window's attributes to 85% of the screen width, truncated by
        // the int cast, e.g. 918 px on a 1080 px display.
        double width = getDisplayMetrics(getActivity()).widthPixels*.85;
        dialog.getWindow().getAttributes().width = (int) width;
        dialog.show();

        // Returning true consumes both the down and up Back events, so Back does not cancel the
        // dialog; any other key returns false and is handled as usual.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;

            }
        });

        // okButton is reassigned for each dialog shown, and its listener closes over this dialog
        // instance.
        okButton = (Button) dialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null){
                    // Uses selectedLabel and selectedStandard set by the click that opened the
                    // dialog.
                    itemSelectedListener.onStandardItemSelected(selectedLabel);
				/* Remember the chosen standard */
                    SharedPreferences.Editor editor = preferences.edit();
                    // The code is committed synchronously before the dialog is dismissed.
                    editor.putInt(ExtraKeys.listItemPositionStandardKey, selectedStandard);
                    editor.commit();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Fills a new DisplayMetrics from the default display of the given context's WindowManager; it
     * is static, so it needs no fragment instance.
     */
    public static DisplayMetrics getDisplayMetrics(Context mContext) {
        WindowManager wm = (WindowManager)
                mContext.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * Restores the host's shared controls on each return: the back button is hidden but keeps its
     * space, and the title and search icon are set again.
     */
    @Override
    public void onResume() {
        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);

        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.standards));

        ((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.ic_search);

        super.onResume();
    }
}
