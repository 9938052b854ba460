/*
 * Shared static holders: a display metrics object that other classes read the screen size from,
 * string constants whose values mostly repeat their own names, and a mutable action bar flag.
 */
package com.syterio.in.android.oring.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Constants {

	private Context ctx;

	public Constants() {

	}

	public Constants(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Static and mutable; FontStyle copies its width and height when that class is first
	 * initialized, so this object must be filled before then.
	 */
	public static DisplayMetrics dm = new DisplayMetrics();

	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

	public static final String PREFERENCE_FILENAME = "Oring_Prefrences";

	/**
	 * Each value equals its constant's name; changing a string changes what every caller receives,
	 * while renaming only the constant does not.
	 */
	public static final String LOCALE = "LOCALE";
	public static final String SEALING_TYPE = "SEALING_TYPE";
	public static final String STANDERD_TYPE = "STANDERD_TYPE";
	public static final String DIMENSION_UNIT = "DIMENSION_UNIT";
	public static final String CURRENT_TAB_STATE = "CURRENT_TAB_STATE";
	public static final String DIMENSION_STATE = "DIMENSION_STATE";
	public static final String TOLERANCE_D1_EDIT_TEXT_STATE = "TOLERANCE_D1_EDIT_TEXT_STATE";
	public static final String TOLERANCE_D2_EDIT_TEXT_STATE = "TOLERANCE_D2_EDIT_TEXT_STATE";
	public static final String CS_OF_VIEWSTUB_INNER = "CS_OF_VIEWSTUB_INNER";
	public static final String CS_OF_VIEWSTUB_OUTER = "CS_OF_VIEWSTUB_OUTER";
	public static final String INNER_SEALING_EDIT_TEXT_STATE = "INNER_SEALING_EDIT_TEXT_STATE";
	public static final String OUTER_SEALING_EDIT_TEXT_STATE = "OUTER_SEALING_EDIT_TEXT_STATE";
		
	public static final String CROSS_SECTION_STATE_INNER="CROSS_SECTION_STATE_INNER";
	public static final String CROSS_SECTION_STATE_OUTER="CROSS_SECTION_STATE_OUTER";

	public static boolean actionBarState = false;

}
