/*
 * Shows a fixed array on a wheel, one row per element, using the base class's built TextView rows
 * because both resource ids are 0.
 */
package com.syterio.in.android.oring.widgets.adapters;

import android.content.Context;

/**
 * Text adapter over a fixed array. Each row shows the toString() of its element, in a plain
 * centred TextView.
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	/**
	 * @param context
	 *            context used to build the rows
	 * @param items
	 *            the elements to show, in order
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		// A null element shows as an empty row; an index outside the array throws.
		return item == null ? "" : item.toString();
	}
}
