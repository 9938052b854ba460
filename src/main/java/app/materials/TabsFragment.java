/*
 * Builds the calculator screen as a two-tab FragmentTabHost, with OuterSealFragment under the
 * housing tab and InnerSizeFragment under the insert tab, and returns that host as the fragment's
 * whole view. onCreateView fetches the analytics tracker, opens the preferences and may show a
 * one-time help dialog before it builds the tabs. On each tab switch the listener restyles both
 * tab indicators and sets two ExtraKeys flags to true in the "Oring_Prefrences" store. onResume
 * puts the activity's toolbar into the calculator state, and onDestroyView dismisses the help
 * dialog.
 */
package app.materials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.analytics.AnalyticsTracker;
import app.measure.ExtraKeys;
import app.measure.UnitUtils;
import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.GATracker;
import com.syterio.in.android.oring.R;

import java.util.ArrayList;

public class TabsFragment extends Fragment {

	/**
	 * Built in onCreateView and returned as the root view, so onResume and the tab listener rely
	 * on onCreateView having run first.
	 */
	private FragmentTabHost tabHost;
	SharedPreferences preferences;
	Button okButton;
	/**
	 * Holds the dialog from the latest showFirstRunDialog call, even when it was never shown, so
	 * onDestroyView can dismiss it.
	 */
	Dialog firstRunDialog;
    /**
     * Static, so all instances share it, and each onCreateView overwrites it.
     */
    public static AnalyticsTracker tracker;
	TextView indicatorLabel;
	
	private ArrayList tabFragments;
	
	TextView firstTabTitle, secondTabTitle;
	
	/**
	 * Inflates one tab indicator and sets its label from a string resource. The indicatorLabel
	 * field is overwritten on each call, so after both tabs are added it refers to the second
	 * tab's label.
	 */
	private View createTabIndicator(Context context, int resourceId) {
        View indicatorView = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);
        indicatorLabel = (TextView) indicatorView.findViewById(R.id.tab_indicator_label);
        indicatorLabel.setText(resourceId);
        return indicatorView;
    }
	/**
	 * Fills the metrics from the default display. The first-run dialog uses its width in pixels.
	 */
	public static DisplayMetrics getScreenMetrics(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
	@Override
	public void onStart() {
		
		// Reports the screen to the analytics service before the fragment becomes visible.
		UnitUtils.
				reportActivity(getActivity(),getActivity());
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The application object must be a GATracker, or this cast throws ClassCastException.
        tracker = ((GATracker)getActivity().getApplication()).getTracker(GATracker.TrackerId.APP_TRACKER);
        preferences = getActivity().getSharedPreferences(
                "Oring_Prefrences", Context.MODE_PRIVATE);
        showFirstRunDialog();
		tabHost = new FragmentTabHost(getActivity());
		// setup must come before addTab, and R.id.realtabcontent is the container into which the
		// host places each tab's fragment.
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		// Each tab is given a fragment class with null arguments, and FragmentTabHost creates the
		// instance when the tab is shown.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator(tabHost.getContext(), R.string.housing)),
                OuterSealFragment.class, null);

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator(tabHost.getContext(), R.string.insert)),
                InnerSizeFragment.class, null);
		
		int currentTabe = tabHost.getCurrentTab();
		
		tabFragments = new ArrayList();
		tabFragments.add(new OuterSealFragment());
		tabFragments.add(new InnerSizeFragment());
		
		// Child 0 is the housing tab and child 1 is the insert tab, matching the order of the
		// addTab calls.
		firstTabTitle = (TextView)tabHost.getTabWidget().getChildAt(0)
        .findViewById(R.id.tab_indicator_label);
		
		secondTabTitle = (TextView)tabHost.getTabWidget().getChildAt(1)
        .findViewById(R.id.tab_indicator_label);
		
		// Only the tab-0 start state is styled here. Later selections are styled by the listener
		// below.
		if(currentTabe == 0)
		{
			tabHost.getTabWidget().getChildAt(0).setBackground(ContextCompat.getDrawable
                    (getActivity(), R.drawable.left_indicator_selected));
			tabHost.getTabWidget().getChildAt(1).setBackground(ContextCompat.getDrawable
                    (getActivity(),R.drawable.right_indicator));
			firstTabTitle.setTextColor(getResources().getColor(R.color.tab_title_selected));
			secondTabTitle.setTextColor(getResources().getColor(R.color.tab_title));
		}
		
		
		tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
		tabHost.getTabWidget().setDividerDrawable(ContextCompat.getDrawable
                (getActivity(),R.drawable.tab_divider));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				SharedPreferences.Editor editor =  preferences.edit();
				// Tab 0 selected gives it left_indicator_selected and the second tab
				// right_indicator. Any other tab gives child 1 left_indicator_selected and child 0
				// left_indicator. The title colours swap to match.
				if(tabHost.getCurrentTab() == 0)
				{
					tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.left_indicator_selected);
					tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.right_indicator);
					firstTabTitle.setTextColor(getResources().getColor(R.color.tab_title_selected));
					secondTabTitle.setTextColor(getResources().getColor(R.color.tab_title));
				}
				else
				{
					tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.left_indicator_selected);
					tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.left_indicator);
					firstTabTitle.setTextColor(getResources().getColor(R.color.tab_title));
					secondTabTitle.setTextColor(getResources().getColor(R.color.tab_title_selected));
				}
				// Both flags are set true on every change, whichever tab was chosen.
				editor.putBoolean(ExtraKeys.tabChangedKey, true);
				editor.putBoolean(ExtraKeys.tabChangedInnerKey, true);
				// commit writes to disk synchronously before the listener returns.
				editor.commit();
			}
		});
		
		return tabHost;
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps the dialog from outliving the view it was shown over.
		if (firstRunDialog != null) {
			firstRunDialog.dismiss();
		}
		super.onDestroyView();
	}

	public void showFirstRunDialog()
	{
		final Dialog dialog;
        
        dialog = firstRunDialog = new Dialog(getActivity());
        // This uses a separate "PREFERENCE" store. A missing isFirstRunHousing key defaults to
        // true, so the dialog shows until the key is written.
        SharedPreferences settings = getActivity().getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE);
        boolean isFirstRun = settings.getBoolean("isFirstRunHousing", true);

        if(isFirstRun)
        {
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.show_swipe_dialog);
	        // Copies the window's current attributes, then overrides size and gravity so the
	        // dialog spans the width and centres vertically.
	        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	        lp.copyFrom(dialog.getWindow().getAttributes());
	        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        lp.gravity = Gravity.CENTER;
	        dialog.getWindow().setAttributes(lp);
	        dialog.setCanceledOnTouchOutside(false);
	        // Narrows the dialog to 85% of the screen width, with the cast truncating. A 1080 px
	        // wide screen gives 918 px.
	        dialog.getWindow().getAttributes().width = (int) (0.85 * getScreenMetrics(getActivity()).widthPixels);
	        dialog.show();
	
	        // Consuming the back key, together with setCanceledOnTouchOutside(false), leaves the
	        // OK button as the only way to close the dialog.
	        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface arg0, int keyCode,
	                                 KeyEvent event) {
	
	                if (keyCode == KeyEvent.KEYCODE_BACK) {
	                    return true; // Consumed
	                } else {
	                    return false; // Not Consumed
	                }
	
	            }
	        });
	        
	        okButton = (Button) dialog.findViewById(R.id.ok);
	
	
	        okButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	
	                if (dialog != null) {
	                    dialog.dismiss();
	                }
	            }
	        });
	        
	        // The flag is cleared right after the dialog is shown, not when OK is pressed, so it
	        // never appears again even if the user leaves without tapping OK. apply writes
	        // asynchronously.
	        SharedPreferences.Editor editor = getActivity().getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE).edit();
	        editor.putBoolean("isFirstRunHousing", false).apply();
        }
	}

	/**
	 * Each resume reapplies this screen's toolbar state: the navigation menu icon, a visible back
	 * button and the calculator title.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((FragmentChangeActivity)getActivity()).menuButton.setVisibility(View.VISIBLE);
		((FragmentChangeActivity)getActivity()).menuButton.setImageResource(R.drawable.navigation_menu);
		((FragmentChangeActivity)getActivity()).backButton.setVisibility(View.VISIBLE);
        ((FragmentChangeActivity)getActivity()).titleView.setText(getResources().getString(R.string.o_ring_calculator));
		tabHost.setCurrentTab(tabHost.getCurrentTab());
	}
}
