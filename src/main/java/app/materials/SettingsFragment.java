/*
 * Shows the unit choice as two radio buttons, a rate link and the app version, and writes a
 * changed unit to shared preferences. onActivityCreated looks up the views, reads the package
 * version, checks the button for the stored DIMENSION_UNIT, and only then registers the click and
 * change listeners. onResume sets the host title and hides its back button.
 */
package app.materials;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.measure.ExtraKeys;
import app.measure.UnitUtils;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.MyCustomTextView;

public class SettingsFragment extends BoldFontFragment {
    /**
     * Stays null when the package lookup fails.
     */
    String versionName;
    private RadioButton mmButton;
    private RadioButton inchButton;
    private RadioGroup unitGroup;
    private SharedPreferences preferences;
    private MyCustomTextView rateAppView;
    private AppCompatTextView versionLabel;
    private AppCompatTextView licenseLabel;
    private int dimensionUnit;


    @Override
    public void onActivityCreated(Bundle savedState){
        super.onActivityCreated(savedState);
        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        final ImageView searchButton=fca.menuButton;
        searchButton.setImageResource(R.drawable.ic_search);

        mmButton = (RadioButton) getView().findViewById(R.id.mmradioButton);
        inchButton = (RadioButton) getView().findViewById(R.id.inchradioButton);
        unitGroup = (RadioGroup) getView().findViewById(R.id.unit_group);
        versionLabel = getView().findViewById(R.id.copyrightlabel);
        licenseLabel = getView().findViewById(R.id.licenselabel);

        rateAppView = (MyCustomTextView) getView().findViewById(R.id.rate);


        // Reads the version name of this app's own package; on NameNotFoundException the stack
        // trace is printed and versionName keeps null.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        preferences = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
        // A unit of 0 selects millimetres and any other value inches; the checked button gets
        // app_theme_color and the other app_theme_color_dark.
        dimensionUnit = preferences.getInt("DIMENSION_UNIT", 0);

        if (dimensionUnit == 0) {
            mmButton.setChecked(true);
            mmButton.setTextColor(getResources().getColor(R.color.app_theme_color));
            inchButton.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
        } else {
            inchButton.setChecked(true);
            mmButton.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
            inchButton.setTextColor(getResources().getColor(R.color.app_theme_color));
        }

        // Without a network, UnitUtils.showFontDialog is shown instead of starting a view intent
        // for the store link string.
        rateAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean networkAvailable = UnitUtils.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    UnitUtils.showFontDialog(getActivity());
                } else {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                    launchBrowser.setData(Uri.parse(getString(R.string.app_google_stor_link)));
                    startActivity(launchBrowser);
                }
            }
        });

        // Registered after the initial setChecked call, so restoring the saved unit does not write
        // preferences or set the change flags.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // One editor is made when the listener is built and reused for every change.
            SharedPreferences.Editor editor = preferences.edit();

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both change flags are set to true on every check change, before the unit is
                // written.
                editor.putBoolean(ExtraKeys.checkChangeKey, true);
                editor.putBoolean(ExtraKeys.checkChangeInnerKey, true);

                if (checkedId == R.id.mmradioButton) {
                    editor.putInt("DIMENSION_UNIT", 0);
                    mmButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                    inchButton.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                } else if (checkedId == R.id.inchradioButton) {
                    editor.putInt("DIMENSION_UNIT", 1);
                    mmButton.setTextColor(getResources().getColor(R.color.app_theme_color_dark));
                    inchButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                }
                // apply writes in the background, unlike the synchronous commit calls in the other
                // fragments; a checkedId matching neither button writes only the two flags.
                editor.apply();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated against container without attaching, as the fragment manager adds the view
        // itself.
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        return view;
    }

    @Override
    public void onResume(){
        FragmentChangeActivity activity = (FragmentChangeActivity) this.getActivity();
        MyCustomTextView titleView = activity.titleView;
        titleView.setText(getResources().getString(R.string.settings));

        FragmentChangeActivity fca = (FragmentChangeActivity) this.getActivity();
        final View backButton=fca.backButton;
        // INVISIBLE hides the back button but keeps its space in the layout.
        backButton.setVisibility(View.INVISIBLE);

        super.onResume();
    }

}
