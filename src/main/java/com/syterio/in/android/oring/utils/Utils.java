/*
 * Formats millimetre and inch values as display strings, converts between the two units, and
 * checks network connectivity. A unit argument of 0 selects millimetres and other values select
 * inches with a ″ sign, except in fmtTrimTraillingZeros, where only 1 means inches. Most
 * formatters swap commas for dots so that decimal-comma locales still show a dot.
 */
package com.syterio.in.android.oring.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.ViewConfiguration;

public class Utils {

	/*
	 * Format the value according to the dimension unit, with symbol
	 */
	public static String resultFormat(float value, String mesurementunits, int dimensionsUnit) {
		// Whole values print without decimals and others with two, under the default locale, so
		// 12.0 with " mm" gives "12 mm" and 12.5 gives "12.50 mm".
		if (dimensionsUnit == 0) {
			return ((value == android.util.FloatMath.floor(value)) ? String.format("%.0f", value) + mesurementunits
					: String.format("%.2f", value) + mesurementunits).replace(",", ".");
		} else {
			// The inch branch ignores mesurementunits; values strictly between 0 and 1 lose their
			// leading zero, so 0.25 becomes ".250″".
			String result = String.format(java.util.Locale.US, "%.3f", value) + "″";
			if (value > 0 && value < 1 && result.length() > 2 && result.substring(0, 2).equals("0.")) {
				result = result.substring(1);
			}
			return result.replace(",", ".");
		}
	}

	/**
	 * Returns false without touching mActionBar before Honeycomb, and true on the Honeycomb
	 * releases; on later releases it hides mActionBar and returns false if the device has a
	 * permanent menu key, and otherwise returns true.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean isActionBarRequired(Context mContext, ActionBar mActionBar) {
		boolean isActionBarShow = false;
		// Action bar support only from honeycomb on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1
					|| Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
				isActionBarShow = true;
			} else if (ViewConfiguration.get(mContext).hasPermanentMenuKey()) {
				mActionBar.hide();
			} else {
				isActionBarShow = true;
			}
		}
		return isActionBarShow;
	}

	public static String messageFormat(float value, int dimensionsUnit) {
		if (dimensionsUnit == 0) {
			// Whole values use %g, which gives six significant digits, so 12.0 becomes "12.0000"
			// and then "12" after trimming; two-decimal results lose their decimals only when both
			// are zero.
			String sValue = ((value == android.util.FloatMath.floor(value)) ? String.format(java.util.Locale.US, "%g",
					value) : String.format(java.util.Locale.US, "%.2f", value));
			sValue = sValue.replace(",", ".");
			return trimTraillingZeros(sValue);
		} else {
			String result = (value == android.util.FloatMath.floor(value)) ? String.format(java.util.Locale.US, "%g",
					value) : String.format(java.util.Locale.US, "%.3f", value);

			if (value > 0 && value < 1 && result.length() > 2 && result.substring(0, 2).equals("0.")) {
				result = result.substring(1);
			}

			result = result.replace(",", ".");
			return trimTraillingZeros(result);
		}
	}

	public static String makeDimensionsStrinFormate(float value1, float value2, int dimensionsUnit, String symbol) {
		if (dimensionsUnit == 0) {
			return String.format("%.2f", value1).replace(",", ".") + symbol + " x "
					+ String.format("%.2f", value2).replace(",", ".") + symbol;
		} else {
			return String.format("%.3f", value1).replace(",", ".") + symbol + " x "
					+ String.format("%.3f", value2).replace(",", ".") + symbol;
		}
	}

	/**
	 * Empty input returns empty; "Infinity" is paired with tabs and other values with spaces, so
	 * "0.1" gives "-0.1" and "+0.1" separated by a run of spaces.
	 */
	public static String makeTolleranceResultFormat(String result) {

		return result.equals("") ?

		"" :

		((result.equalsIgnoreCase("Infinity")) ? String.format("-%s\t\t\t\t+%s", result, result) : String.format(
				"-%s           +%s", result, result)).replace(",", ".");

	}

	/**
	 * When result is at least afterLength characters long, both sides are cut to the first
	 * requireLength characters plus "...", so requireLength must not exceed that length; "0.12345"
	 * with 4 and 6 gives "-0.12...    +0.12...".
	 */
	public static String makeElipsizeResultFormat(String result, int requireLength, int afterLength) {

		return result.equals("") ?

		"" :

		((result.equalsIgnoreCase("Infinity")) ? String.format("-%s\t\t\t\t+%s", result, result) : ((result.length() >= afterLength) ?

		String.format("-%s...    +%s...", result.substring(0, requireLength), result.substring(0, requireLength)) :

		String.format("-%s       +%s", result, result))).replace(",", ".");

	}

	/*
	 * Convert the value and unit according to the dimension unit, with symbol
	 */
	public static String convertValueInInchFromMilimeter(int dimensionUnit, float value) {

		if (dimensionUnit == 0) {
			return ((value == android.util.FloatMath.floor(value)) ? String.format("%.0f", value) + " mm"
					: String.format("%.2f", value) + " mm").replace(",", ".");
		} else {
			// millimeters to inches, rounded to 3 decimals
			value = (float) ((Math.round((value * 1000.0) / 25.4)) / 1000.0);
			String result = String.format(java.util.Locale.US, "%.3f", value) + "″";
			if (value > 0 && value < 1 && result.length() > 2 && result.substring(0, 2).equals("0.")) {
				result = result.substring(1);
			}
			return result.replace(",", ".");
		}

	}

	/*
	 * Convert the value and unit according to the dimension unit, with symbol
	 */
	public static String convertValueInInchFromMilimeterForTollerance(int dimensionUnit, float value) {

		if (dimensionUnit == 0) {
			// Unlike the method above, whole millimetre values use %g and keep their zeros, so 3.0
			// gives "3.00000 mm".
			return ((value == android.util.FloatMath.floor(value)) ? String.format("%g", value) + " mm" : String
					.format("%.2f", value) + " mm").replace(",", ".");
		} else {
			// millimeters to inches, rounded to 3 decimals
			value = (float) ((Math.round((value * 1000.0) / 25.4)) / 1000.0);
			String result = String.format(java.util.Locale.US, "%.3f", value) + "″";
			if (value > 0 && value < 1 && result.length() > 2 && result.substring(0, 2).equals("0.")) {
				result = result.substring(1);
			}
			return result.replace(",", ".");
		}

	}

	public static float convertValueInchToMilimeter(float value) {
		return value * 25.4f;
	}

	public static float convertValueMilimeterToInch(float value) {

		return value / 25.4f;

	}

	public static String trimTraillingZeros(String sValue) {
		// The fraction is dropped only when every digit after the dot is 0, so "12.000" becomes
		// "12" while "12.50" is unchanged; a string without a dot is returned as given.
		if (sValue.contains(".")) {

			String[] slist = sValue.split("\\.");

			boolean allZeros = false;
			for (int i = 0; i < slist[1].length(); i++) {
				char c = slist[1].charAt(i);
				if (c == '0') {
					allZeros = true;
				} else {
					allZeros = false;
					break;
				}
			}

			if (allZeros)
				sValue = slist[0];
		}
		return sValue;
	}

	public static String fmtTrimTraillingZeros(float value, int dimensionUnit) {
		String sValue = "";
		// Inches always get three decimals; millimetres print whole values as integers and others
		// as the float's own text, so 5.0 gives "5" and 2.5 gives "2.5".
		if (dimensionUnit == 1) {
			sValue = String.format(java.util.Locale.US, "%.3f", value);
		} else {
			if (value == (int) value) {
				sValue = String.format(java.util.Locale.US, "%d", (int) value);
			} else {
				sValue = String.format(java.util.Locale.US, "%s", value);

			}
		}
		return sValue;
	}

	public static boolean isNetworkAvailable(Context mContext) {
		WifiManager lWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// True when Wi-Fi is on and has a nonzero IP address, or when the active network is
		// connected or connecting; either check alone is enough.
		return (lWifiManager.isWifiEnabled() && lWifiManager.getConnectionInfo() != null && lWifiManager
				.getConnectionInfo().getIpAddress() != 0) || (ni != null && ni.isConnectedOrConnecting());
	}

}
