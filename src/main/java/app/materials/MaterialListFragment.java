/*
 * Shows a searchable list of chemical names from StandardsDatabase and lets the user tick or
 * untick entries, saving each change through updateChemicalTick. The names are read from the
 * database column chosen by the device language. onCreateView inflates the layout, then
 * onActivityCreated sets languageKey, reads the queryChemicals count for the title, loads the full
 * list and installs the listeners for taps, reset, search and the keyboard. The listeners share
 * items, itemAdapter and resultCount. loadAllItems and loadFilteredItems replace items and
 * itemAdapter, so the list view must be given the new adapter after each load.
 */
package app.materials;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.database.StandardsDatabase;
import app.measure.ExtraKeys;
import app.measure.ToggleItem;
import app.measure.UnitUtils;
import ui.adapters.ItemListAdapter;
import ui.adapters.SectionAdapter;

import com.syterio.in.android.oring.FragmentChangeActivity;
import com.syterio.in.android.oring.GATracker;
import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.SideBar;

import java.util.ArrayList;
import java.util.Locale;

public class MaterialListFragment extends Fragment {
	private ItemListAdapter itemAdapter;
	private ListView listView;
	/**
	 * Rows from the last load; it is null after a search with no match, and afterTextChanged uses
	 * that null to show the no-results layout.
	 */
	private ArrayList items;
	SideBar sideBar;
	private StandardsDatabase dbHelper;
	Button infoButton;
	private EditText searchInput;
	private Cursor cursor;
	private ImageView clearButton;
	RelativeLayout rootLayout;
	private Locale locale;
	InputMethodManager inputMethodManager;
	private String languageKey;
	SharedPreferences preferences;
	Button resetButton;
	/**
	 * Row count from queryChemicals, re-read after each tap and set to 0 on reset. It feeds the
	 * title, the limit of 20, the button backgrounds and the check that lets the info button open
	 * the web page.
	 */
	private int resultCount;
	Button dismissButton;
	RelativeLayout noResultsLayout;
	LinearLayout headerLayout;
	public static app.analytics.AnalyticsTracker gatracker;

	private int itemLayoutRes = R.layout.list_item;

	/**
	 * Reads the metrics of the default display through the window service; showFirstRunDialog uses
	 * widthPixels to size its dialog.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Builds items from queryChemicalList, one ToggleItem per row from the languageKey column and
	 * the chem_tick flag, then wraps them in a new itemAdapter. A null or empty cursor leaves
	 * items as an empty list, not null. moveToFirst runs only when there is at least one row, so
	 * the do-while reads the first row before it advances. The cursor is closed here, so every row
	 * must be read before that.
	 */
	private void loadAllItems() {
		items = null;
		cursor = dbHelper.queryChemicalList(languageKey);
		items = new ArrayList<>();
		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			do {
				String text = cursor.getString(cursor.getColumnIndex(languageKey));
				int tickFlag = cursor.getInt(cursor.getColumnIndex("chem_tick"));
				items.add(new ToggleItem(text, tickFlag));

			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		itemAdapter = new ItemListAdapter(getActivity(), itemLayoutRes, items);

	}

	/**
	 * Searches with the current text of the search field. With at least one match, items holds the
	 * matches and itemAdapter shows them. With none, items stays null and itemAdapter gets a
	 * single blank ToggleItem instead.
	 */
	private void loadFilteredItems() {

		Cursor filteredCursor = dbHelper.searchChemicals(languageKey, searchInput.getText().toString());
		items = null;
		if (filteredCursor != null && filteredCursor.getCount() > 0) {
			items = new ArrayList<>();
			filteredCursor.moveToFirst();
			do {

				String chemName = filteredCursor.getString(filteredCursor.getColumnIndex(languageKey));
				int chemTick = filteredCursor.getInt(filteredCursor.getColumnIndex("chem_tick"));
				items.add(new ToggleItem(chemName, chemTick));
			} while (filteredCursor.moveToNext());

			itemAdapter = new ItemListAdapter(getActivity(), itemLayoutRes, items);
		} else {
			ArrayList emptyList = new ArrayList<>();
			emptyList.add(new ToggleItem("", 0));
			itemAdapter = new ItemListAdapter(getActivity(), itemLayoutRes, emptyList);
		}
		if (filteredCursor != null) {
			filteredCursor.close();
		}
	}

	@Override
	public void onStop() {
		// Reports through UnitUtils before the fragment stops, passing the activity as both
		// arguments.
		UnitUtils.reportActivity(getActivity(), getActivity());
		super.onStop();
	}

	/**
	 * Shows the explanation dialog only while isFirstRun in the PREFERENCE preferences is true,
	 * which is the default when the key is unset. It then writes false, so later calls skip the
	 * dialog. The flag is written right after show, so the dialog counts as seen however it is
	 * closed.
	 */
	public void showFirstRunDialog() {
		final Dialog dialog = new Dialog(getActivity());
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCE",
				Context.MODE_PRIVATE);
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		if (isFirstRun) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.explanation_dialog);

			WindowManager.LayoutParams Window_lay_Params = new WindowManager.LayoutParams(); // Layout Params for the
																																												// window
			// set the previous properties on this new window
			Window_lay_Params.copyFrom(dialog.getWindow().getAttributes());
			Window_lay_Params.width = ViewGroup.LayoutParams.MATCH_PARENT; // Width
			Window_lay_Params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Height
			Window_lay_Params.gravity = Gravity.CENTER; // Gravity

			// finally set the properties to the window
			dialog.getWindow().setAttributes(Window_lay_Params);

			dialog.setCanceledOnTouchOutside(false);
			// Takes 85% of the screen width and writes it into the window attributes; for example,
			// a 1080-pixel-wide display gives 918.
			dialog.getWindow().getAttributes().width = (int) (getDisplayMetrics(getActivity()).widthPixels * 0.85);

			dialog.show();
			// The back key is consumed, so with outside touches also disabled, the Dismiss button
			// is the only way to close the dialog.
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
			dismissButton = (Button) dialog.findViewById(R.id.DismissButton);
			dismissButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			SharedPreferences.Editor editor = getActivity().getSharedPreferences(
					"PREFERENCE", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isFirstRun", false).apply();
		}

	}

	/**
	 * Hides the soft keyboard for the window that holds the given view; HIDE_NOT_ALWAYS keeps it
	 * open if the user opened it explicitly.
	 */
	protected void hideKeyboard(View view) {

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Every view comes from getView(), so this code needs the layout that onCreateView
		// inflated.
		headerLayout = (LinearLayout) getView().findViewById(R.id.header_layout);
		rootLayout = (RelativeLayout) getView().findViewById(R.id.rootLayout);
		clearButton = (ImageView) getView().findViewById(R.id.clearbutton);
		noResultsLayout = (RelativeLayout) getView().findViewById(R.id.noResultsLayout);
		sideBar = (SideBar) getView().findViewById(R.id.sidebar);
		((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);
		sideBar.setVisibility(View.INVISIBLE);
		preferences = getActivity().getSharedPreferences("Oring_Prefrences", Context.MODE_PRIVATE);
		showFirstRunDialog();
		dbHelper = new StandardsDatabase(getActivity());

		// languageKey names the database column read for chemical names, so each value must match
		// a column. Languages other than these four read English. The side bar is hidden for
		// Chinese and Japanese only.
		locale = Locale.getDefault();
		if (locale.getLanguage().equals("de")) {
			languageKey = "german";
			sideBar.setVisibility(View.VISIBLE);
		} else if (locale.getLanguage().equals("en")) {
			languageKey = "english";
			sideBar.setVisibility(View.VISIBLE);
		}

		else if (locale.getLanguage().equals("zh")) {
			languageKey = "chinese";
			sideBar.setVisibility(View.INVISIBLE);
		} else if(locale.getLanguage().equals("ja")) {
			languageKey = "japanese";
			sideBar.setVisibility(View.INVISIBLE);
		} else {
			languageKey = "english";
			sideBar.setVisibility(View.VISIBLE);
		}

		// The title count is read before any list is loaded; R.string.chemical_list takes it as
		// its format argument.
		Cursor countCursor = dbHelper.queryChemicals();
		resultCount = countCursor.getCount();
		countCursor.close();

		((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(
				R.string.chemical_list, resultCount));

		infoButton = (Button) getView().findViewById(R.id.info_button);
		infoButton.setOnClickListener(new View.OnClickListener() {
			MaterialsWebFragment webFragment = new MaterialsWebFragment();

			@Override
			public void onClick(View view) {
				hideKeyboard(view);
				// Only with a count above zero: the top of fragmentStack is paused and hidden, and
				// the web fragment is added in content_frame and pushed, so the stack top stays
				// the visible fragment.
				if (resultCount > 0) {
					androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.add(R.id.content_frame,webFragment);
					((Fragment) FragmentChangeActivity.fragmentStack
							.lastElement()).onPause();
					transaction.hide((Fragment) FragmentChangeActivity.fragmentStack
							.lastElement());
					FragmentChangeActivity.fragmentStack.push(webFragment);
					transaction.commit();
				}

			}
		});

		listView = (ListView) getView().findViewById(R.id.list);
		searchInput = (EditText) getView().findViewById(R.id.editText);
		resetButton = (Button) getView().findViewById(R.id.resetButton);
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/librefranklin_regular.ttf");
		searchInput.setTypeface(typeface);
		// Fills the shared ExtraKeys.displayMetrics with the current display's metrics.
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(ExtraKeys.displayMetrics);
		// keep the keyboard hidden
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

		loadAllItems();
		// The sidebar is given the list view while the SectionAdapter over items is attached.
		// itemAdapter replaces that adapter right after, so itemAdapter is what the list shows.
		SectionAdapter mSectionAdapter = new SectionAdapter(getActivity(), items);

		listView.setAdapter(mSectionAdapter);
		sideBar.setListView(listView);
		listView.setAdapter(itemAdapter);
		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Each tap re-reads the count first. At 20, a ticked item is unticked and any other
			// tap is ignored. Below 20, the item's tick is flipped in the database and in its
			// ToggleItem, then the list is refreshed, the count re-read, and the title and button
			// backgrounds updated.
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				Cursor countCursor = null;
				try{
					countCursor = dbHelper.queryChemicals();
					resultCount=countCursor.getCount();
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					countCursor.close();
				}

				ToggleItem toggleItem = (ToggleItem) listView.getItemAtPosition(position);
				// at most 20 chemicals can be ticked; at the limit only unticking is allowed
				if (resultCount == 20) {

					// At the limit only a ticked item (state 1) is handled: its tick is cleared
					// and the count drops, for example from 20 to 19, so new ticks are allowed
					// again.
					if (resultCount==20&&toggleItem.getState() == 1) {

						if (toggleItem.getState() == 1) {
							dbHelper.updateChemicalTick(languageKey, toggleItem.getLabel(), 0);
							toggleItem.toggle();
						}
						itemAdapter.notifyDataSetChanged();
						Cursor newCountCursor = dbHelper.queryChemicals();
						resultCount = newCountCursor.getCount();
						newCountCursor.close();

						((FragmentChangeActivity) getActivity()).titleView.setText(getResources()
								.getString(R.string.chemical_list, resultCount));

					}else{
						Log.d("", "count reached 20");
					}
				} else {

					dbHelper.updateChemicalTick(languageKey, toggleItem.getLabel(), 0);
					// The saved value is the inverse of the current state: state 1 saves 0 and
					// state 0 saves 1. toggle then flips the in-memory item to match.
					if (toggleItem.getState() == 1) {
						dbHelper.updateChemicalTick(languageKey, toggleItem.getLabel(), 0);
					} else {
						dbHelper.updateChemicalTick(languageKey, toggleItem.getLabel(), 1);
					}

					toggleItem.toggle();
					itemAdapter.notifyDataSetChanged();
					Cursor newCountCursor = dbHelper.queryChemicals();
					resultCount = newCountCursor.getCount();
					newCountCursor.close();

					((FragmentChangeActivity) getActivity()).titleView.setText(getResources()
							.getString(R.string.chemical_list, resultCount));

					// Both buttons get the selected background whenever the count is at least one.
					if (resultCount > 0) {
						infoButton.setBackgroundResource(R.drawable.selected_chemical_note_background);
						resetButton.setBackgroundResource(R.drawable.selected_chemical_note_background);
					} else {
						infoButton.setBackgroundResource(R.drawable.chemical_note_background);
						resetButton.setBackgroundResource(R.drawable.chemical_note_background);
					}
				}

			}

		});

		if (resultCount > 0) {
			infoButton.setBackgroundResource(R.drawable.selected_chemical_note_background);
			resetButton.setBackgroundResource(R.drawable.selected_chemical_note_background);
		} else {
			infoButton.setBackgroundResource(R.drawable.chemical_note_background);
			resetButton.setBackgroundResource(R.drawable.chemical_note_background);
		}

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Clears every tick in the database and reloads the full list with a new adapter.
				// resultCount is set to 0 directly, without a new query. Clearing the search text
				// afterwards fires afterTextChanged, which runs loadFilteredItems on the empty
				// text.
				dbHelper.resetChemicalTicks();

				loadAllItems();
				listView.setAdapter(itemAdapter);
				itemAdapter.notifyDataSetChanged();
				infoButton
						.setBackgroundResource(R.drawable.chemical_note_background);
				resetButton
						.setBackgroundResource(R.drawable.chemical_note_background);
				resultCount = 0;
				((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(
						R.string.chemical_list, resultCount));
				searchInput.setText("");

			}
		});

		// Returning false lets the EditText still handle the touch and take focus after the active
		// background is set.
		searchInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchInput
						.setBackgroundResource(R.drawable.etext_active_textarea);
				return false;
			}
		});

		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every edit reruns the search and rebuilds the adapters. If items is not null there
			// are matches, so the list shows, the no-results layout hides and the sidebar is bound
			// again through a SectionAdapter, as in onActivityCreated. If items is null, the list
			// and sidebar hide and the no-results layout shows.
			@Override
			public void afterTextChanged(Editable s) {
				loadFilteredItems();
				listView.setVisibility(View.VISIBLE);
				// The clear button shows only while the field holds text.
				if (searchInput.getText().toString().isEmpty())
					clearButton.setVisibility(View.INVISIBLE);
				else
					clearButton.setVisibility(View.VISIBLE);

				if (items != null) {
					listView.setVisibility(View.VISIBLE);
					// hidden for Chinese and Japanese, as set up in onActivityCreated
					sideBar.setVisibility(languageKey.equals("chinese") || languageKey.equals("japanese")
							? View.INVISIBLE : View.VISIBLE);
					noResultsLayout.setVisibility(View.INVISIBLE);
					SectionAdapter mSectionAdapter = new SectionAdapter(getActivity(),
							items);

					listView.setAdapter(mSectionAdapter);
					sideBar.setListView(listView);
					listView.setAdapter(itemAdapter);
					if (resultCount > 0) {
						infoButton
								.setBackgroundResource(R.drawable.selected_chemical_note_background);
						resetButton
								.setBackgroundResource(R.drawable.selected_chemical_note_background);
					} else {
						infoButton
								.setBackgroundResource(R.drawable.chemical_note_background);
						resetButton
								.setBackgroundResource(R.drawable.chemical_note_background);
					}
				}

				else {

					if (resultCount > 0) {
						infoButton
								.setBackgroundResource(R.drawable.selected_chemical_note_background);
						resetButton
								.setBackgroundResource(R.drawable.selected_chemical_note_background);
					} else {
						infoButton
								.setBackgroundResource(R.drawable.chemical_note_background);
						resetButton
								.setBackgroundResource(R.drawable.chemical_note_background);
					}
					// A SectionAdapter over one blank item is bound so the sidebar gets a list
					// view before the list is hidden.
					ArrayList emptyList = new ArrayList<>();
					emptyList.add(new ToggleItem("", 0));
					SectionAdapter mSectionAdapter = new SectionAdapter(getActivity(),
							emptyList);

					listView.setAdapter(mSectionAdapter);
					sideBar.setListView(listView);
					listView.setAdapter(itemAdapter);
					listView.setVisibility(View.INVISIBLE);
					sideBar.setVisibility(View.INVISIBLE);
					noResultsLayout.setVisibility(View.VISIBLE);
				}

				itemAdapter.notifyDataSetChanged();

			}
		});

		// Clearing the text fires afterTextChanged, which reloads the list and hides this button
		// again; returning false passes the touch on.
		clearButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				searchInput.setText("");
				return false;
			}
		});

		// A touch anywhere in the root layout hides the keyboard and drops focus from the search
		// field, which then shows its inactive background.
		rootLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hideKeyboard(view);
				searchInput.clearFocus();
				searchInput
						.setBackgroundResource(R.drawable.etext_notactive_textarea);
				return false;
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hideKeyboard(view);
				searchInput.clearFocus();
				searchInput
						.setBackgroundResource(R.drawable.etext_notactive_textarea);
				return false;
			}
		});

		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchInput
							.setBackgroundResource(R.drawable.etext_active_textarea);
				} else {
					searchInput
							.setBackgroundResource(R.drawable.etext_notactive_textarea);
				}
			}
		});
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the app tracker in the static gatracker before inflating the view; the cast
		// requires the application to be a GATracker.
		gatracker=((GATracker) getActivity().getApplication()).getTracker(GATracker.TrackerId.APP_TRACKER);
		View view = inflater.inflate(R.layout.fragment_chemical_list, container,
				false);
		return view;
	}
	
	@Override
	public void onResume() {
		// Restores the shared title bar each time the fragment returns, using the last
		// resultCount, because MaterialsWebFragment sets its own title in onResume.
		Log.d("material", "material list  onResume called");
		((FragmentChangeActivity) getActivity()).titleView.setText(getResources().getString(
				R.string.chemical_list, resultCount));
		((FragmentChangeActivity) getActivity()).menuButton.setImageResource(R.drawable.large_menu_icon_selector);
		((FragmentChangeActivity) getActivity()).backButton.setVisibility(View.INVISIBLE);
		super.onResume();
	}

}
