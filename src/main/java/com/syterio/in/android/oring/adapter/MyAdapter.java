/*
 * Backs the chemical list: each CheckableItem appears by its name in the row's word TextView. The
 * same names drive the SectionIndexer, which maps a letter to a first row and a row back to a
 * letter by the name's upper-cased first character.
 */
package com.syterio.in.android.oring.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syterio.in.android.oring.R;
import com.syterio.in.android.oring.utils.CheckableItem;

import java.util.List;

/**
 * Shows the chemical names in chemical_name rows and indexes them by first letter for the
 * SideBar. Sections are "A" to "Z"; a section number is an index into getSections(). The names
 * are expected in alphabetical order.
 */
public class MyAdapter extends ArrayAdapter<CheckableItem> implements SectionIndexer {

	private static final String[] SECTIONS = new String[26];

	static {
		for (int i = 0; i < SECTIONS.length; i++)
			SECTIONS[i] = String.valueOf((char) ('A' + i));
	}

	public MyAdapter(Context context, List<CheckableItem> items) {
		super(context, R.layout.chemical_name, R.id.word, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.word)).setText(getItem(position).getName());
		return row;
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	/**
	 * Returns the first row starting with that letter, or with the nearest following letter; the
	 * last row if none follows, and -1 for an empty list or an unknown section.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= SECTIONS.length || getCount() == 0)
			return -1;
		char letter = (char) ('A' + section);
		// Linear scan. Example with Acetone, Butane, Ethanol: section 2 ('C') returns 2, since
		// Ethanol is the first name at or after C.
		for (int i = 0; i < getCount(); i++) {
			char first = firstLetter(i);
			// The 'Z' bound skips names starting after Z, such as those starting with 'É'.
			if (first >= letter && first <= 'Z')
				return i;
		}
		return getCount() - 1;
	}

	/** Names not starting with A to Z go to the first or last section, by character order. */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount())
			return 0;
		char first = firstLetter(position);
		if (first < 'A')
			return 0;
		return first > 'Z' ? SECTIONS.length - 1 : first - 'A';
	}

	private char firstLetter(int position) {
		String name = getItem(position).getName();
		// Empty or null names give char 0, which sorts before 'A'.
		return name == null || name.isEmpty() ? 0 : Character.toUpperCase(name.charAt(0));
	}
}
