/*
 * Turns row indexes into text row views for a wheel. Subclasses supply the row count and each
 * row's text, and getItem either reuses the view it is given or builds a new one, then finds its
 * TextView and writes the text into it. The two resource ids set at construction decide how rows
 * are built and where the text goes. setTextSize and setItemTextResource change state that every
 * later getItem call reads, including calls that reuse views built earlier.
 */
package com.syterio.in.android.oring.widgets.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies the rows of a {@link com.syterio.in.android.oring.widgets.WheelView} as text. Each row
 * is inflated from an item layout and its text is put into the TextView with the item text id.
 * Without a layout (resource 0) each row is a plain centred TextView. Subclasses say how many rows
 * there are and what text each one shows.
 */
public abstract class AbstractWheelTextAdapter {

	/** Used for rows built without a layout when no text size was set. */
	private static final int DEFAULT_TEXT_SIZE = 20;

	private final Context context;
	/**
	 * Zero selects the built-in TextView path in getItem instead of inflating a layout.
	 */
	private final int itemResource;
	/**
	 * Zero makes findTextView treat the whole row as the TextView.
	 */
	private int itemTextResource;
	private int textSize; // 0 means: keep the layout's own size

	/**
	 * @param context
	 *            context used to inflate or build the rows
	 * @param itemResource
	 *            layout of one row, or 0 for a plain TextView
	 * @param itemTextResource
	 *            id of the TextView inside the row layout, or 0 if the row itself is the TextView
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource,
			int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	/**
	 * @param itemTextResource
	 *            id of the TextView inside the row layout that receives the text
	 */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * @param textSize
	 *            text size of the rows, in sp
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * @return the number of rows
	 */
	public abstract int getItemsCount();

	/**
	 * @param index
	 *            row index, from 0 to getItemsCount() - 1
	 * @return the text shown in that row
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * Returns the view of one row, reusing convertView when it is given.
	 * 
	 * @param index
	 *            row index, from 0 to getItemsCount() - 1
	 * @param convertView
	 *            a row view made earlier by this adapter, or null
	 * @param parent
	 *            the parent used for the layout parameters when inflating
	 * @return the row view with its text set
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		// A reused view skips building, so its size, padding and line count stay as first set;
		// only the text size and the text below are applied again.
		if (view == null) {
			if (itemResource != 0) {
				// Passing the parent with false takes its layout parameters without attaching the
				// row; placing the row is left to the caller.
				view = LayoutInflater.from(context).inflate(itemResource,
						parent, false);
			} else {
				TextView text = new TextView(context);
				// A TextView needs layout parameters once its text changes after a layout.
				text.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				text.setGravity(Gravity.CENTER);
				text.setLines(1);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
				// Six density-independent pixels are turned into pixels and cut to an int: density
				// 2.0 gives 12 and density 1.5 gives 9.
				int padding = (int) (6 * context.getResources()
						.getDisplayMetrics().density);
				text.setPadding(0, padding, 0, padding);
				view = text;
			} // if else end
		} // if end
		// If no TextView is found, as when the text id names another kind of view, the row is
		// returned with no text set.
		TextView text = findTextView(view);
		if (text != null) {
			// Only a positive size overrides, so a layout's own size, or the 20 sp of built rows,
			// stays when none was set.
			if (textSize > 0) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
			text.setText(getItemText(index));
		}
		return view;
	}// getItem end

	private TextView findTextView(View view) {
		View found = itemTextResource != 0 ? view
				.findViewById(itemTextResource) : view;
		return found instanceof TextView ? (TextView) found : null;
	}
}
