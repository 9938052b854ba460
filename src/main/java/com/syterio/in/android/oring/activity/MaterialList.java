/*
 * Lets the user tick materials in a searchable list, storing each tick in OringProvider and
 * showing the current count from getChemialCount in the header. onCreate maps the device language
 * to a column name and calls setlistAdapter, which loads every name with its tick flag into
 * strings and builds itemAdapter. Item clicks write the new tick to the provider. Search edits
 * call showResults, which rebuilds strings and itemAdapter from the matches. Deselect clears all
 * ticks and reloads the full list. strings and itemAdapter are shared by these paths, and each
 * rebuild must be followed by setting itemAdapter on mListView before the list shows it.
 */
package com.syterio.in.android.oring.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.adapter.MaterialAdapter;
import com.syterio.in.android.oring.adapter.MyAdapter;
import com.syterio.in.android.oring.contentprovider.OringProvider;
import com.syterio.in.android.oring.utils.CheckableItem;
import com.syterio.in.android.oring.utils.Constants;
import com.syterio.in.android.oring.utils.FontStyle;
import com.syterio.in.android.oring.utils.SideBar;

import java.util.ArrayList;
import java.util.Locale;

public class MaterialList extends Activity {
	/**
	 * Items behind the adapters. setlistAdapter always leaves this non-null, but showResults sets
	 * it to null when a search has no matches, and afterTextChanged uses that null to hide the
	 * list.
	 */
	private ArrayList<CheckableItem> strings;
	private MaterialAdapter itemAdapter;
	private ListView mListView;
	private OringProvider oringProvider;
	private Cursor cursor;
	private EditText mEditText;
	/**
	 * Both the column read for display names and the language argument passed to every provider
	 * query.
	 */
	private String lang;
	private Locale locale;
	/**
	 * Row layout given to every MaterialAdapter this class builds.
	 */
	private int layoutID = R.layout.chemical_name;
	private TextView deselect;
	private TextView header;
	private TextView emptyText;
	private int materialCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.material_list);
		oringProvider = new OringProvider(this);
		locale = Locale.getDefault();
		// Only German, English and Chinese have columns, so any other language falls back to
		// English; a device set to "fr" gets "english".
		if (locale.getLanguage().equals("de"))
			lang = "german";
		else if (locale.getLanguage().equals("en"))
			lang = "english";
		else if (locale.getLanguage().equals("zh"))
			lang = "chinese";
		else
			lang = "english";
		// The header shows the row count of this cursor, read once here and again after every tick
		// change.
		Cursor count = oringProvider.getChemialCount();
		materialCount = count.getCount();
		count.close();
		header = (TextView) findViewById(R.id.headerText);
		header.setText(getResources().getString(R.string.list_materials,
				materialCount));

		// Constants.actionBarState is set by Materials when it picks its header style; when it is
		// false the header text gets FontStyle.header size here too.
		if (!Constants.actionBarState)
			header.setTextSize(FontStyle.header);

		emptyText = (TextView) findViewById(android.R.id.empty);
		emptyText.setVisibility(View.GONE);

		TextView headerImage = (TextView) findViewById(R.id.headerbutton_text);
		headerImage.setText(R.string.material_done);
		headerImage.setBackgroundResource(R.drawable.ic_action_done_button);
		headerImage.setVisibility(View.VISIBLE);
		headerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Materials rebuilds its table from the provider's ticks in its onCreate, so a
				// selection made here shows up there.
				Intent intent = new Intent(getApplication(),
						com.syterio.in.android.oring.activity.Materials.class);
				startActivity(intent);
			}
		});

		mListView = (ListView) findViewById(R.id.lists);
		mEditText = (EditText) findViewById(R.id.searchText);
		deselect = (TextView) findViewById(R.id.deselect);

		// Fills the shared Constants.dm, whose widthPixels Materials reads to choose its WebView
		// zoom.
		getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

		setlistAdapter();
		// The SideBar is given the list while a MyAdapter over the same items is installed;
		// itemAdapter then replaces it as the list's adapter.
		MyAdapter adapter = new MyAdapter(this, strings);
		mListView.setAdapter(adapter);
		SideBar indexBar = (SideBar) findViewById(R.id.SideBar);
		indexBar.setListView(mListView);

		mListView.setAdapter(itemAdapter);
		mListView.setTextFilterEnabled(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos,
					long id) {
				// The count is re-read from the provider on every click, so the limit check uses
				// stored ticks rather than the value from the last update.
				Cursor count = oringProvider.getChemialCount();
				materialCount = count.getCount();
				count.close();
				CheckableItem item = (CheckableItem) mListView
						.getItemAtPosition(pos);
				// At most 20 materials can be selected; at the limit only
				// deselecting is allowed.
				if (materialCount != 20) {
					// getbool() holds the chem_tick value read from the provider, where 1 means
					// ticked. The provider is written before the loaded item is toggled.
					if (!(item.getbool() == 1)) {
						oringProvider.setCheckedStatus(lang, item.getName(), 1);
						item.toggle();
					} else {
						oringProvider.setCheckedStatus(lang, item.getName(), 0);
						item.toggle();
					}
					itemAdapter.notifyDataSetChanged();
					// Re-queried after the write so the header reflects the new stored total.
					Cursor counts = oringProvider.getChemialCount();
					materialCount = counts.getCount();
					counts.close();
					header.setText(getResources().getString(
							R.string.list_materials, materialCount));
				} else if (materialCount == 20 && item.getbool() == 1) {
					if (item.getbool() == 1) {
						oringProvider.setCheckedStatus(lang, item.getName(), 0);
						item.toggle();
					}
					itemAdapter.notifyDataSetChanged();
					Cursor counts = oringProvider.getChemialCount();
					materialCount = counts.getCount();
					counts.close();
					header.setText(getResources().getString(
							R.string.list_materials, materialCount));
				}
			}
		});

		deselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header is set to 0 directly instead of re-querying. The list is rebuilt from
				// the full getChemicalList result even if search text is still entered.
				oringProvider.setDeselectALl();
				setlistAdapter();
				mListView.setAdapter(itemAdapter);
				itemAdapter.notifyDataSetChanged();
				header.setText(getResources().getString(R.string.list_materials,
						0));
			}

		});

		mEditText.addTextChangedListener(new TextWatcher() {
			// This method is called to notify you that, within s, the count
			// characters beginning at start have just replaced old text that
			// had length before.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// This method is called to notify you that, within s, the count
			// characters beginning at start are about to be replaced by new
			// text with length after.
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// When the search has no matches, the list is hidden and given a placeholder adapter
			// instead of being left on the previous results.
			public void afterTextChanged(Editable s) {
				showResults();
				mListView.setVisibility(View.VISIBLE);
				if (strings != null) {
					MyAdapter adapter = new MyAdapter(
							getApplicationContext(), strings);
					mListView.setAdapter(adapter);
					SideBar mIndexer = (SideBar) findViewById(R.id.SideBar);
					mIndexer.setListView(mListView);
					mListView.setAdapter(itemAdapter);
					emptyText.setVisibility(View.INVISIBLE);
				} else {
					ArrayList<CheckableItem> strings = new ArrayList<CheckableItem>();
					strings.add(new CheckableItem("", 0));
					MyAdapter adapter = new MyAdapter(
							getApplicationContext(), strings);
					mListView.setAdapter(adapter);
					SideBar mIndexer = (SideBar) findViewById(R.id.SideBar);
					mIndexer.setListView(mListView);
					mListView.setAdapter(itemAdapter);
					mListView.setVisibility(View.INVISIBLE);
				}
				itemAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reads the full list for lang, taking the name from the language column and the tick from
	 * chem_tick. An empty or null cursor gives an empty list, never null. It closes the cursor and
	 * replaces itemAdapter, so callers must set the new adapter on mListView.
	 */
	private void setlistAdapter() {

		strings = null;
		cursor = oringProvider.getChemicalList(lang);
		strings = new ArrayList<CheckableItem>();
		if (cursor != null && cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do {
					String mTitleRaw = cursor.getString(cursor
							.getColumnIndex(lang));
					System.out.println("printing cursor cuont =============="
							+ cursor.getCount());
					System.out.println("printing cursor list =============="
							+ mTitleRaw);
					int checked = cursor.getInt(cursor
							.getColumnIndex("chem_tick"));
					strings.add(new CheckableItem(mTitleRaw, checked));
				} while (cursor.moveToNext());

			}
		}
		if (cursor != null)
			cursor.close();
		itemAdapter = new MaterialAdapter(getApplicationContext(), layoutID,
				strings);
	}

	/**
	 * Runs the provider search for the current text. With matches, strings and itemAdapter hold
	 * them. With none, for example zero rows for "xy", strings becomes null and itemAdapter holds
	 * one unticked item with an empty name.
	 */
	private void showResults() {
		Cursor cursor = oringProvider.getSearchResult(lang, mEditText.getText()
				.toString());
		strings = null;
		if (cursor != null && cursor.getCount() > 0) {
			strings = new ArrayList<CheckableItem>();
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						String mTitleRaw = cursor.getString(cursor
								.getColumnIndex(lang));
						int checked = cursor.getInt(cursor
								.getColumnIndex("chem_tick"));
						strings.add(new CheckableItem(mTitleRaw, checked));
					} while (cursor.moveToNext());

				}
			} else
				strings = null;
			itemAdapter = new MaterialAdapter(getApplicationContext(), layoutID,
					strings);
		} else {
			// This local list shadows the field, so strings itself stays null for afterTextChanged
			// to test.
			ArrayList<CheckableItem> strings = new ArrayList<CheckableItem>();
			strings.add(new CheckableItem("", 0));
			itemAdapter = new MaterialAdapter(getApplicationContext(), layoutID,
					strings);
		}
		if (cursor != null)
			cursor.close();
	}

}
