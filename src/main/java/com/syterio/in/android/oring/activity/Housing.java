/*
 * Shows two sealing tabs, outer and inner, whose content lives in a ViewPager, while the TabHost
 * holds only empty placeholder views and acts as the tab strip. Tab and page are kept in step both
 * ways: onTabChanged moves the pager and onPageSelected moves the tab, which relies on the pager's
 * fragment order matching the tab order. The selected tab is written to Oring_Prefrences on pause
 * and read back at the end of onCreate, so it outlasts the activity. On back, a unit change
 * flagged by HousingSettings is applied to the stored dimension unit.
 */
package com.syterio.in.android.oring.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.adapter.PagerAdapter;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.InnerTabFragment;
import com.syterio.in.android.oring.utils.OuterTabFragment;
import com.syterio.in.android.oring.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Activity class to show the View which contains two tabs which is presented in a ViewPager
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class Housing extends BaseActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
	private TabHost mTabHost;
	/**
	 * Maps each tab tag to its TabInfo; initialiseTabHost fills it with Tab1 and Tab2.
	 */
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private TabInfo mLastTab = null;
	private View headerView;

	/**
	 * Maintains extrinsic info of a tab's construct
	 */
	private class TabInfo {
		private String tag;
		private Class<?> clss;
		private Bundle args;
		/**
		 * Set by addTab to a fragment already registered under the tab's tag, or null when there
		 * is none.
		 */
		private Fragment fragment;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clss = clazz;
			this.args = args;
		}

	}

	/**
	 * Tab content factory that returns an empty zero-size view, because the visible content comes
	 * from the ViewPager, not from the TabHost.
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		/** (non-Javadoc)
		 * @see android.widget.TabHost.TabContentFactory#createTabContent(java.lang.String)
		 */
		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = null;
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			actionBar = getActionBar();
		}
		setContentView(R.layout.housing_tabs_pager);
		// cell1 is the in-layout header; it is hidden when the action bar carries the title.
		headerView = (View) findViewById(R.id.cell1);
		boolean isActionBarRequired = Utils.isActionBarRequired(
				getApplicationContext(), actionBar);
		// Same header choice as in Contact: actionBar is used without a check here, so this branch
		// must only run when getActionBar returned a bar, and the result is shared through
		// Constants.actionBarState.
		if (isActionBarRequired) {
			headerView.setVisibility(View.GONE);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.actionbar_layout);
			TextView t = (TextView) actionBar.getCustomView().findViewById(
					R.id.actionbar_text);
			t.setText(getResources().getString(R.string.housing_header_name));
			actionBar.setIcon(getResources().getDrawable(
					R.drawable._ic_tsslogo));
			Drawable d = getResources().getDrawable(R.drawable.header_repeat);

			actionBar.setBackgroundDrawable(d);
			Constants.actionBarState = true;
		} else {
			headerView.setVisibility(View.VISIBLE);
			TextView headerText = (TextView) findViewById(R.id.headerText);
			headerText.setText(getResources().getString(
					R.string.housing_header_name));
			headerText.setTextSize(FontStyle.header);
			Constants.actionBarState = false;
		}
		// Initialise the TabHost
		this.initialiseTabHost(savedInstanceState);
		// The tab host exists by now, but its change listener can fire before intialiseViewPager
		// has run; onTabChanged then meets a null mViewPager, and its catch absorbs that.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); // set
																				// the
																				// tab
																				// as
																				// per
																				// the
																				// saved
																				// state
		}
		// Intialise ViewPager
		this.intialiseViewPager();

		// Runs last, so the tab stored in preferences overrides the one restored from the bundle,
		// and Tab1 is shown when nothing is stored. The pager exists by now, so if the tab
		// changes, onTabChanged moves the pager too.
		SharedPreferences sharedPrefrence = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		mTabHost.setCurrentTabByTag(sharedPrefrence.getString(
				"CURRENT_TAB_STATE", "Tab1"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag()); // save the tab
																// selected
																// boundle
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Set the tab as per the saved state
		mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
	}

	/**
	 * Initialise ViewPager
	 */
	private void intialiseViewPager() {

		// Order matters: index 0 must be the outer fragment and index 1 the inner one, matching
		// Tab1 and Tab2, since tabs and pages are linked only by position.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this,
				OuterTabFragment.class.getName()));
		fragments.add(Fragment.instantiate(this,
				InnerTabFragment.class.getName()));
		this.mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(),
				fragments);
		this.mViewPager = (ViewPager) super.findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		// Registers this activity so that a swipe updates the selected tab through onPageSelected.
		this.mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Initialise the Tab Host
	 */
	private void initialiseTabHost(Bundle args) {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		// initialising the two tabs Outerseal and InnerSeal
		TabInfo tabInfo = null;
		Housing.addTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab1").setIndicator(
						getResources().getString(R.string.outer_sealing)),
				(tabInfo = new TabInfo("Tab1", OuterTabFragment.class, args)));
		// Both tabs get the same bundle passed in from onCreate, which is the saved state and may
		// be null.
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		Housing.addTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab2").setIndicator(
						getResources().getString(R.string.inner_sealing)),
				(tabInfo = new TabInfo("Tab2", InnerTabFragment.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		int tabCount = mTabHost.getTabWidget().getTabCount();
		for(int i = 0; i < tabCount ; i++){
			View view = mTabHost.getTabWidget().getChildTabViewAt(i);
			if(view != null){
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				// Shrinks each tab indicator to 85 percent of its height, truncated: a 100 px tab
				// becomes 85 px.
				lp.height = (int) (lp.height*0.85);
				View textView = view.findViewById(android.R.id.title);
				if(textView instanceof TextView){
					((TextView)textView).setGravity(Gravity.CENTER);
					((TextView)textView).setSingleLine(true);
					((TextView)textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					((TextView)textView).setTypeface(Typeface.DEFAULT,Typeface.BOLD);
					((TextView)textView).setTextColor(getResources().getColorStateList(R.color.text_tab_selected));
					textView.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
					textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}
		}
		//set back ground for tabs
		mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selector);
		mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selector);
		this.mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Adding tab into tabHost
	 * @param activity
	 * @param tabHost
	 * @param tabSpec
	 * @param tabInfo
	 */
	private static void addTab(Housing activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a tab factory
		tabSpec.setContent(activity.new TabFactory(activity));
		// Check to see if we already have a fragment for this tab, probably
		// from a previously saved state.
		String tag = tabSpec.getTag();
		// A fragment can already be registered under this tag after a restore; if it is still
		// attached, it is detached and the transaction is executed at once, before the tab is
		// added.
		tabInfo.fragment = activity.getSupportFragmentManager()
				.findFragmentByTag(tag);
		if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			ft.detach(tabInfo.fragment).addToBackStack(tag);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
			activity.getSupportFragmentManager().executePendingTransactions();
		}
		tabHost.addTab(tabSpec);
	}

	/**
	 * Set the tab current Item as per the selection
	 */
	@Override
	public void onTabChanged(String tabId) {
		try {
			// The tab position doubles as the page index. For Tab1 the outer fragment's static
			// tabChanged runs, and for any other tag the inner fragment's runs.
			int pos = this.mTabHost.getCurrentTab();
			this.mViewPager.setCurrentItem(pos);
			if (tabId.equals("Tab1")) {
				OuterTabFragment.tabChanged();
			} else {
				InnerTabFragment.tabChangedInner();
			}

		} catch (NullPointerException e) {

		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab strip on the page the user swiped to; the page position equals the tab
		// index.
		this.mTabHost.setCurrentTab(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// Saves the tag that onCreate reads back last; commit writes synchronously before onPause
		// returns.
		editor.putString("CURRENT_TAB_STATE", mTabHost.getCurrentTabTag());
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		// HousingSettings.onPause sets DIMENSION_STATE when the unit was changed there. In that
		// case the stored unit is flipped (0 becomes 1, anything else 0) and the flag cleared.
		super.onBackPressed();
		SharedPreferences sharedPrefrences = getSharedPreferences(
				"Oring_Prefrences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPrefrences.edit();
		// Acts only when the flag is set, so a plain back press leaves the stored unit as it is.
		if (sharedPrefrences
				.getBoolean("DIMENSION_STATE", false)) {
			edit.putBoolean("DIMENSION_STATE", false);
			if (sharedPrefrences.getInt("DIMENSION_UNIT", 0) == 0) {
				edit.putInt("DIMENSION_UNIT", 1);
				edit.commit();
				// setDimensionUnit is called on fragment instances created here, not on the ones
				// held by the pager adapter.
				OuterTabFragment outerFragment = new OuterTabFragment();
				outerFragment.setDimensionUnit(1);
				InnerTabFragment innerFragment = new InnerTabFragment();
				innerFragment.setDimensionUnit(1);
			} else {
				edit.putInt("DIMENSION_UNIT", 0);
				edit.commit();
				OuterTabFragment outerFragment = new OuterTabFragment();
				outerFragment.setDimensionUnit(0);
				InnerTabFragment innerFragment = new InnerTabFragment();
				innerFragment.setDimensionUnit(0);
			}

		}
	}

}
