/*
 * Lists every cross-section stored for the saved standard type, marks the clicked or searched row,
 * and passes a tapped value to the host activity. onActivityCreated reads the unit and search
 * text, queries the database, fills rawValues and the static crossSections in parallel, and
 * installs the adapter and the click handler. The adapter reads the stored click position again on
 * each bind, so a committed click shows once rows are redrawn. onPause clears the search text and
 * the position. crossSections, searchIndex and savedIndex are static and so shared by all
 * instances.
 */
package app.materials;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.StandardsDatabase;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchD2Fragment extends Fragment {
    /**
     * Public and static, so it is reachable without an instance; each onActivityCreated replaces
     * it with a new list.
     */
    public static List crossSections;
    /**
     * Static ints start at 0 until onActivityCreated or getView sets them.
     */
    private static int searchIndex;
    private static int savedIndex;
    OnD2ItemSelectedListener itemSelectedListener;
    CrossSectionAdapter adapter;
    SharedPreferences preferences;
    ImageView iconView;
    TextView titleText;
    String selectedLabel;
    String searchValue;
    String currentItem;
    private ListView listView;
    private StandardsDatabase database;
    private int defaultStandardType;
    private int standardType;
    private int dimensionUnit;
    private String unitSuffix;
    ArrayList rawValues;
    public interface OnD2ItemSelectedListener {
        void onD2ItemSelected(String value);
    }

    @Override
    public void onActivityCreated(Bundle savedState){
        super.onActivityCreated(savedState);

        preferences = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0);
        // A unit of 0 selects millimetres; any other stored value selects the inch suffix and
        // formatting.
        unitSuffix = dimensionUnit == 0 ? " mm" : " in";

        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        final ImageView searchButton=fca.menuButton;
        searchButton.setImageResource(R.drawable.ic_search);

        iconView = (ImageView)getView().findViewById(R.id.orings_list_icon11);
        titleText = (TextView)getView().findViewById(R.id.orings_size);

        // With nothing stored this is only the suffix, e.g. " mm", which no millimetre row equals,
        // so searchIndex ends up -1.
        searchValue = preferences.getString("SEARCH_D2VALUE", "") + unitSuffix;

        // defaultStandardType is never assigned in this class, so it keeps 0 and the fallback is
        // 0, where SearchD1Fragment falls back to 4.
        standardType = preferences.getInt("STANDERD_TYPE", defaultStandardType);

        rawValues = new ArrayList();
        crossSections = new ArrayList();
        database = new StandardsDatabase(getActivity());

        Cursor cursor = null;
        // This query filters by standard type alone, with no cross-section value.
        cursor = database.queryCrossSections(standardType);

        while (cursor.moveToNext()) {
            // Float.toString plus the suffix, so 1.78f becomes "1.78 mm".
            currentItem =
                    cursor.getFloat(cursor.getColumnIndex("cross_section")) + unitSuffix;

            // Both lists are filled in the same order: rawValues with the raw text for the
            // listener, crossSections with the shown text, reformatted by UnitUtils when inches
            // are selected.
            if (dimensionUnit == 0) {
                crossSections.add(currentItem);
                rawValues.add(currentItem);
            } else {
                rawValues.add(currentItem);
                crossSections.add(UnitUtils.formatLength(dimensionUnit,
                        parseDimension(currentItem, unitSuffix)));
            }
        }
        // The cursor is closed once both lists hold every row.
        cursor.close();

        // The match is against the shown text in crossSections, so in inch mode the stored search
        // text is found only if it equals the text UnitUtils produced.
        searchIndex = findPosition(searchValue);

        listView = (ListView) getView().findViewById(R.id.orings_list11);

        // Array positions equal indexes into rawValues, which the click handler relies on.
        String[] values = (String[]) crossSections.toArray(new String[crossSections.size()]);
        adapter = new CrossSectionAdapter(getActivity(), values);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Because rawValues and the adapter share indexes, i picks the raw text of the
                // tapped row.
                String selectedValue = rawValues.get(i).toString();
                selectedLabel = a.getItemAtPosition(i).toString();

                // The listener gets the raw value, while selectedLabel keeps the shown text.
                itemSelectedListener.onD2ItemSelected(selectedValue);

				/* Remember the clicked position */
                SharedPreferences.Editor editor = preferences.edit();
                // Stored under listItemPositionKey, the key getView reads back, and committed
                // synchronously so the next bind sees the new position.
                editor.putInt(ExtraKeys.listItemPositionKey, i);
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
            itemSelectedListener = (OnD2ItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnORingSearchd2CrossSectionListItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        MyCustomTextView viewTitle = fca.titleView;
        viewTitle.setText(getResources().getString(R.string.searchd2title));

        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.search_d2_layout, null);

        return view;
    }

    private int findPosition(String value) {
        return crossSections.indexOf(value);
    }

    /**
     * Removes the suffix, trims, and turns a comma into a dot, so "1,78 in" gives 1.78f; any other
     * non-numeric text throws NumberFormatException.
     */
    private float parseDimension(String value, String unit) {
        value = value.replace(unit, "").trim().replace(",",".");
        return Float.parseFloat(value);
    }

    private class CrossSectionAdapter extends ArrayAdapter {
        private final Activity activity;
        private final String[] values;

        public CrossSectionAdapter(Activity activity, String[] values) {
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
            CrossSectionAdapter.ViewHolder holder;
            View rowView = convertView;

            // Only a new row is inflated and given a ViewHolder; a recycled row reuses the holder
            // stored in its tag.
            if (rowView == null) {
                LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflator.inflate(R.layout.chosen_orings, null);

                holder = new CrossSectionAdapter.ViewHolder();
                holder.label = (MyCustomTextView) rowView.findViewById(R.id.orings_size);
                holder.icon = (ImageView) rowView.findViewById(R.id.orings_list_icon10);
                rowView.setTag(holder);

            } else {
                holder = (CrossSectionAdapter.ViewHolder) rowView.getTag();
            }
            holder.label.setText(values[position]);

            // The font is loaded from assets on every bind.
            Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/librefranklin_regular.ttf");

            // Read from preferences on every bind, which keeps the marked row in step with the
            // last committed click whenever rows are redrawn.
            savedIndex = preferences.getInt(ExtraKeys.listItemPositionKey, -1);
            if(savedIndex == position) {
                holder.label.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                holder.label.setTypeface(custom_font, Typeface.BOLD);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.primary_text));
                holder.icon.setVisibility(View.GONE);
            }

            // A search match overrides the first block, and the else-if resets only rows that are
            // not the saved row, so the saved row keeps its bold style. Example: savedIndex 2 and
            // searchIndex 5 leave row 2 bold from the first block, make row 5 bold here, and reset
            // row 0 in both blocks.
            if(searchIndex == position && searchIndex != -1){
                holder.label.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                holder.label.setTypeface(custom_font, Typeface.BOLD);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (savedIndex != position) {
                holder.label.setTextColor(getResources().getColor(R.color.primary_text));
                holder.icon.setVisibility(View.GONE);
                holder.label.setTypeface(custom_font, Typeface.NORMAL);
            }

            return rowView;
        }
    }

    @Override
    public void onPause() {
        // Clears the search text and clicked position with a synchronous commit, so the next
        // creation starts with no search match and no saved row.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SEARCH_D2VALUE", "");
        editor.putInt(ExtraKeys.listItemPositionKey, -1);
        editor.commit();
        super.onPause();
    }

    /**
     * Restores the host's shared controls on each return: the back button is hidden but keeps its
     * space, and the search icon and title are set again.
     */
    @Override
    public void onResume() {
        ((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);

        ((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.ic_search);

        ((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(R.string.searchd2title));

        super.onResume();
    }
}
