package com.syterio.in.android.oring.widgets;

/**
 * Told by a {@link WheelView} when the user starts dragging it and when the movement that
 * followed (drag, fling and the final snap to an item) has come to rest.
 */
public interface OnWheelScrollListener {

	/**
	 * @param wheel
	 *            the wheel the user started to drag
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * @param wheel
	 *            the wheel that has stopped, with an item exactly in the centre
	 */
	void onScrollingFinished(WheelView wheel);
}
