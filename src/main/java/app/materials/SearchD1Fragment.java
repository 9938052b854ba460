/*
 * Lists the inside diameters stored for the saved cross-section and standard type, marks a saved
 * or searched row, and passes a tapped row to the host activity. onAttach binds the host as the
 * listener and onCreateView inflates the layout. onActivityCreated then queries the database,
 * fills two parallel lists, and installs the adapter and the click handler. The adapter styles
 * rows from savedIndex and searchIndex, which are set before the adapter is attached. onPause
 * clears the search text and stored position in preferences, so both last only until the fragment
 * pauses.
 */
package app.materials;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.database.StandardsDatabase;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchD1Fragment extends Fragment {
    InsideDiameterAdapter adapter;
    SharedPreferences preferences;
    OnD1ItemSelectedListener itemSelectedListener;
    /**
     * searchIndex is the row of items whose text equals the search text, or -1 when none does;
     * savedIndex is the stored clicked row, or -1.
     */
    int searchIndex;
    int savedIndex;
    String selectedLabel;
    String selectedValue = "";
    String searchValue;
    String currentItem;
    ArrayList rawValues;
    private ListView listView;
    private StandardsDatabase database;
    private List items;
    private int standardType;
    private int dimensionUnit;
    private String unitSuffix;

    /**
     * Container Activity must implement this interface
     */
    public interface OnD1ItemSelectedListener {
        void onItemSelected(String value);
    }

    @Override
    public void onActivityCreated(Bundle savedState){
        super.onActivityCreated(savedState);
        // The host must be a FragmentChangeActivity, or this cast throws ClassCastException; its
        // shared menu button is switched to the search icon.
        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        final ImageView searchButton=fca.menuButton;
        searchButton.setImageResource(R.drawable.ic_search);
        preferences = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        // A unit of 0 means millimetres and any other value means inches; the standard type falls
        // back to 4 when none is stored.
        dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0);
        standardType = preferences.getInt("STANDERD_TYPE", 4);
        unitSuffix = dimensionUnit == 0 ? " mm" : " in";

        rawValues = new ArrayList();
        items = new ArrayList();
        database = new StandardsDatabase(getActivity());

        Cursor cursor = null;
        // With nothing stored the cross-section is 0, and the query runs with 0 as its filter.
        float selectedCrossSection = preferences.getFloat(ExtraKeys.crossSectionKey, 0);
        cursor = database.queryInsideDiameters(selectedCrossSection, standardType);

        while (cursor.moveToNext()) {
            // Adding a float to a String uses Float.toString, so a stored 12.5 becomes "12.5 mm"
            // or "12.5 in".
            currentItem =
                    cursor.getFloat(cursor.getColumnIndex("inside_diameter")) + unitSuffix;

            // Both lists are filled in the same loop, so index i means the same row in each.
            // rawValues keeps the raw column text for the listener, while items holds what the
            // rows show, reformatted by UnitUtils when inches are selected.
            if (dimensionUnit == 0) {
                items.add(currentItem);
                rawValues.add(currentItem);
            } else {
                rawValues.add(currentItem);
                // parseDimension strips the suffix again, so "0.139 in" reaches UnitUtils as
                // 0.139f.
                items.add(UnitUtils.formatLength(dimensionUnit,
                        parseDimension(currentItem, unitSuffix)));
            }
        }
        // The cursor is closed only after every row has been read into both lists.
        cursor.close();

        // With no stored value this is just the suffix, e.g. " mm", which no millimetre row
        // equals, so searchIndex becomes -1.
        searchValue = preferences.getString("SEARCH_D1VALUE", "") + unitSuffix;
        searchIndex = findPosition(searchValue);

        // -1 means no click has been stored since the last onPause reset.
        savedIndex = preferences.getInt(ExtraKeys.listItemPositionD1Key, -1);

        listView = (ListView) getView().findViewById(R.id.orings_list10);

        // The array has one entry per item in the same order, so an adapter position is also an
        // index into rawValues.
        String[] values = (String[]) items.toArray(new String[items.size()]);
        adapter = new InsideDiameterAdapter(getActivity(), values);
        listView.setAdapter(adapter);

        // The Runnable goes to the main thread's queue with a 10 ms delay, so setSelection runs
        // after this method returns and the adapter is attached. Example: savedIndex -1 and
        // searchIndex 3 scroll to row 3.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll to the saved row, else the searched row, else the top
                int scrollIndex = savedIndex != -1 ? savedIndex : (searchIndex != -1 ? searchIndex : 0);
                listView.setSelection(scrollIndex);
            }
        }, 10);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // The listener gets the raw value, while selectedLabel keeps the shown text.
                selectedValue = rawValues.get(i).toString();
                selectedLabel = a.getItemAtPosition(i).toString();

                itemSelectedListener.onItemSelected(selectedValue);

				/* Remember the clicked position */
                SharedPreferences.Editor editor = preferences.edit();
                // Stored under the D1 position key and committed synchronously; onPause later
                // overwrites it with -1. The savedIndex field is not changed here, so the marked
                // row stays the one read at creation.
                editor.putInt(ExtraKeys.listItemPositionD1Key, i);
                editor.commit();

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Casting here makes attachment fail at once if the host lacks the listener; the
            // rethrown exception carries the host's toString.
            itemSelectedListener = (OnD1ItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnORingSearchd1ORingInsideListItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        MyCustomTextView viewTitle = fca.titleView;
        viewTitle.setText(getResources().getString(R.string.searchd1title));
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.search_d1_layout, null);

        return view;
    }

    /**
     * Searches items, not rawValues, so in inch mode the match is against the formatted text.
     */
    private int findPosition(String value) {
        return items.indexOf(value);
    }

    /**
     * Removes the unit suffix, trims, and turns a comma into a dot before parsing, so "12,5 mm"
     * gives 12.5f; text that is still not a number throws NumberFormatException.
     */
    private float parseDimension(String value, String unit) {
        value = value.replace(unit, "").trim().replace(",", ".");
        return Float.parseFloat(value);
    }

    /**
     * Renders each string of values into a chosen_orings row, reusing recycled row views.
     */
    private class InsideDiameterAdapter extends ArrayAdapter {
        private final Activity activity;
        private final String[] values;

        public InsideDiameterAdapter(Activity activity, String[] values) {
            super(activity, R.layout.chosen_orings, values);
            this.activity = activity;
            this.values = values;
        }

        private class ViewHolder {
            MyCustomTextView label;
            ImageView icon;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InsideDiameterAdapter.ViewHolder holder;
            View rowView = convertView;

            // Only a new row is inflated and given a ViewHolder; a recycled row reuses the holder
            // kept in its tag, so the view lookups run once per row view.
            if (rowView == null) {
                LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflator.inflate(R.layout.chosen_orings, null);

                holder = new InsideDiameterAdapter.ViewHolder();
                holder.label = (MyCustomTextView) rowView.findViewById(R.id.orings_size);
                holder.icon = (ImageView) rowView.findViewById(R.id.orings_list_icon10);
                rowView.setTag(holder);

            } else {
                holder = (InsideDiameterAdapter.ViewHolder) rowView.getTag();
            }
            holder.label.setText(values[position]);
            // The font is loaded from assets on every bind.
            Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");

            // A savedIndex of -1 never equals a position, so only the search test needs the -1
            // guard. Both branches set colour, typeface and icon, because a recycled row keeps the
            // styling of the row it showed before.
            if (savedIndex == position || (searchIndex == position && searchIndex != -1)) {
                holder.label.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                holder.label.setTypeface(custom_font, Typeface.BOLD);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.primary_text));
                holder.icon.setVisibility(View.GONE);
                holder.label.setTypeface(custom_font, Typeface.NORMAL);
            }

            return rowView;
        }
    }

    @Override
    public void onPause() {
        // Clears the search text and clicked position with a synchronous commit before pausing, so
        // the next onActivityCreated reads an empty value and -1.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SEARCH_D1VALUE", "");
        editor.putInt(ExtraKeys.listItemPositionD1Key, -1);
        editor.commit();
        super.onPause();
    }

    /**
     * Restores the host's shared controls each time the fragment returns: the back button is
     * hidden but keeps its space, and the title and search icon are set again.
     */
    @Override
    public void onResume() {

        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);

        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.searchd1title));

        ((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.ic_search);

        super.onResume();
    }

}
