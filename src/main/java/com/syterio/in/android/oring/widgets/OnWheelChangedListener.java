package com.syterio.in.android.oring.widgets;

/**
 * Told by a {@link WheelView} each time its current item changes, whether by touch scrolling or
 * by {@link WheelView#setCurrentItem(int)}.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel
	 *            the wheel whose current item changed
	 * @param oldValue
	 *            the previous current item
	 * @param newValue
	 *            the new current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
