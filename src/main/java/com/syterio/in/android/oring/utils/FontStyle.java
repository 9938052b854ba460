/*
 * Picks size values for the header, side bar, header buttons, edit text, wheel items and radio
 * buttons from the screen width, once, in a static initializer. The width and height are copied
 * from Constants.dm when the class is first initialized and are never refreshed. A separate helper
 * turns pixels into density-independent units.
 */
package com.syterio.in.android.oring.utils;

public class FontStyle {
	public static int deviceWidth = Constants.dm.widthPixels;
	public static int deviceHeight = Constants.dm.heightPixels;

	public static float header;
	public static int editTextSize;
	public static int sideBarSpace;
	public static int sideBarFont;
	public static int headerButtonSize;
	public static int materialsInfo;
	public static int wheelItemsize=22;
	public static int radioBtnTxtSize=12;

	static {
		// Ranges run from widest down, so a width of 720 hits the second branch, giving header 20
		// and side bar font 38; branches that skip radioBtnTxtSize or wheelItemsize keep the
		// initial 12 and 22.
		if (deviceWidth >= 1080)
		{
			header = 22;
			editTextSize = 135;
			sideBarSpace = 56;
			sideBarFont = 54;
			headerButtonSize = 136;
			materialsInfo = 120;
			radioBtnTxtSize=12;

		} else if (deviceWidth < 1080 && deviceWidth > 560) {
			header = 20;
			editTextSize = 135;
			sideBarSpace = 38;
			sideBarFont = 38;
			headerButtonSize = 136;
			materialsInfo = 120;
			radioBtnTxtSize=12;

		} else if (deviceWidth <= 560 && deviceWidth > 480) {
			header = 20;
			editTextSize = 135;
			sideBarSpace = 28;
			sideBarFont = 28;
			headerButtonSize = 114;
			materialsInfo = 100;

		} else if (deviceWidth <= 480 && deviceWidth > 320) {
			header = 18;
			editTextSize = 135;
			sideBarSpace = 25;
			sideBarFont = 24;
			headerButtonSize = 114;
			materialsInfo = 90;
			radioBtnTxtSize=12;

		} else if (deviceWidth <= 320 && deviceWidth > 240) // for small screen
															// mobile
		{
			header = 14;
			sideBarSpace = 15;
			sideBarFont = 10;
			editTextSize = 75;
			headerButtonSize = 78;
			materialsInfo = 60;
			radioBtnTxtSize=10;

		} else {
			header = 18;
			sideBarSpace = 10;
			sideBarFont = 9;
			editTextSize = 45;
			wheelItemsize=24;
			headerButtonSize = 65;
			materialsInfo = 45;
			radioBtnTxtSize=10;

		}
	}

	public static int convertPixelsToDp(int pixels) {
		// Divides by densityDpi over 160, so at 320 dpi the scale is 2 and 300 pixels become 150.
		float scale = Constants.dm.densityDpi / 160f;
		return (int) ((pixels ) / scale);
	}
}
