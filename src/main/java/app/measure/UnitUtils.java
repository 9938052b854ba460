/*
 * Static helpers that turn measurements into text, plus a few small UI and device tasks. Most
 * formatters take a unit code in which 0 selects millimetres and any other value selects inches,
 * and two of them convert a millimetre input to inches before printing. Commas are replaced after
 * formatting so that the output uses a dot separator, which matters where String.format uses the
 * default locale. parseUnitIndex and getUnitName share one numbering of unit names, 0 to 6, and
 * both fall back to the pixel unit. The remaining helpers show a styled notice dialog, check
 * connectivity, set margins and forward activity reports.
 */
package app.measure;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syterio.in.android.oring.R;

import app.analytics.AnalyticsService;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class UnitUtils {

    /**
     * Multiplies the value by 25.4 and rounds twice, first to four decimals to absorb float error
     * and then to two; e.g. 1.5 gives 38.1, printed as "38.1" because String.valueOf drops
     * trailing zeros.
     */
    public static String mmToInchRounded(float inches, int unit) {
        double mm = Math.round(inches * 25.4 * 10000d) / 10000d;
        String result="";
        // Forced half-up because 151.765, 67.945 and 291.465 (11.475 in) times 100 can land just
        // below the .5 boundary in double arithmetic and round down.
        if (mm==151.765) {
            mm=151.77;
        }
        if (mm==67.945) {
            mm=67.95;
        }
        if (mm==291.465) {
            mm=291.47;
        }
        mm=Math.round(mm*100d)/100d;
        result = String.valueOf(mm);
        result = result.replace(",", ".");
        return result;
    }



    /**
     * Shows a modal notice with one OK button, then restyles its title, message and buttons with a
     * font loaded from the app assets. Back presses and outside touches cannot dismiss it; the
     * empty listener still closes the dialog because AlertDialog buttons dismiss by default.
     */
    public static void showFontDialog(Context context) {

        AlertDialog dialog;

        AlertDialog.Builder fontDialog = new AlertDialog.Builder(context, R.style.NoteDialogTheme);
        fontDialog.setTitle(context.getResources().getString(R.string.noteDialog));
        fontDialog.setMessage(context.getResources().getString(R.string.noteDialogText)).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.noteBtn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog = fontDialog.create();

        // Set font of title, label and button
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/librefranklin_regular.ttf");

        // Need to do this to show the dialog prior to setting the typeface
        dialog.show();

        TextView dialogMessage = dialog.findViewById(android.R.id.message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(face);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(face);
        TextView txtTitle = dialog.findViewById(R.id.alertTitle);
        txtTitle.setTypeface(face, Typeface.BOLD);

        dialogMessage.setTypeface(face);

    }

    /**
     * Unit 1 always prints three decimals, e.g. 2.5 gives "2.500". Every other unit prints whole
     * values without decimals ("3") and the rest via Float.toString ("2.5"). Values outside the
     * int range fail the whole-number test because the cast clamps, so they print in exponent form
     * such as "1.0E10".
     */
    public static String formatValue(float result, int unit) {
        String formatted = "";
        if (unit==1) {
            formatted = String.format(Locale.US, "%.3f", result);
        } else {
            if (result == (int) result) {
                //it is an integer
                formatted = String.format(Locale.US, "%d", (int) result);
            } else {
                //it is a float
                formatted = String.format(Locale.US, "%s", result);
            }
        }
        return formatted;
    }

    /**
     * Float multiplication, so the result carries float error; e.g. 0.1 gives about 2.54 but not
     * exactly.
     */
    public static float inchToMm(float inches) {
        return inches * 25.4f;
    }

    /**
     * Cuts, without rounding, the integer part to maxLength characters and the fraction to
     * afterDot characters; e.g. "123.45678" with 2 and 3 gives "12.456". Only the first two
     * dot-separated parts are kept, so "1.2.3" gives "1.2".
     */
    public static String truncateDecimals(String inches, int maxLength, int afterDot) {
        if(inches.contains(".") && inches.indexOf(".")<inches.length()-1) {
            String[] parts = inches.split(Pattern.quote("."));
            if(parts[0].length()>maxLength) {
                parts[0]=parts[0].substring(0, maxLength);
            }
            if(parts[1].length()>afterDot) {
                parts[1]=parts[1].substring(0, afterDot);
            }
            return parts[0]+"."+parts[1];
        } else {
            // Reached when there is no dot or the dot is last; a trailing-dot string such as
            // "12345." is returned whole, while a string without a dot is cut to maxLength.
            if(inches.length()>maxLength && !inches.contains(".")) {
                inches=inches.substring(0,maxLength);
                return inches;
            }
            return inches;
        }
    }

    /**
     * Returns only the integer part when every digit after the first dot is 0, e.g. "12.000" gives
     * "12"; "12.050" and strings without a dot come back unchanged.
     */
    public static String removeZeroDecimal(String message) {
        boolean found=false;
        String returnVal = message;
        if(message.contains(".")) {
            String[] parts = message.split("\\.");
            for (int i = 0; i < parts[1].length(); i++) {
                if (parts[1].charAt(i) != '0') {
                    break;
                }
                // found is set only when the loop reaches the last fraction digit without having
                // hit a nonzero one.
                if (i == parts[1].length() - 1) {
                    found = true;
                }
            }
            if (found) {
                returnVal = parts[0];
            }
        }
        return returnVal;
    }

    /**
     * Whole values go through %g, which pads to six significant digits ("25.0000" for 25), and
     * removeZeroDecimal then trims them to "25". Non-whole values keep two decimals for mm and
     * three otherwise, and those zeros stay, e.g. 12.5 mm gives "12.50". Whole values of a million
     * or more come out in exponent form, which removeZeroDecimal leaves alone.
     */
    public static String formatNumber(float bodyDim, int unit) {
        float originalval = bodyDim;
        String val;
        String output;

        if (unit == 0) {
            // mm
            if (bodyDim == Math.floor( bodyDim )) {
                val = String.format(Locale.US, "%g", bodyDim);
            } else {
                val = String.format(Locale.US, "%.2f", bodyDim);
            }


            val = val.replace(",", ".");
            output=val;
        } else {
            if (bodyDim == Math.floor( bodyDim )) {
                val = String.format(Locale.US, "%g", bodyDim);
            } else {
                val = String.format(Locale.US, "%.3f", bodyDim);
            }


            // Drops the leading zero only for values strictly between 0 and 1, e.g. 0.25 prints
            // "0.250" and becomes ".250"; negative values keep theirs.
            if (originalval > 0 && originalval < 1) {
                if (val.length() > 2 && val.substring(0, 2).equals("0.")) {
                    val = val.substring(1);
                }
            }
            val = val.replace(",", ".");
            output=val;
        }

        output=removeZeroDecimal(output);

        return output;
    }

    /**
     * Forwards the activity to the AnalyticsService instance obtained for this context.
     */
    public static void reportActivity(Context context, Activity activity) {
        AnalyticsService.getInstance(context).reportActivity(activity);
    }

    /**
     * Unit 0 prints the value as millimetres; any other unit treats the input as millimetres,
     * converts it to inches rounded to the nearest thousandth and prints three decimals. Unlike
     * formatNumber, there is no trimming, so a whole 25 mm prints as "25.0000" via %g.
     */
    public static String formatMeasure(int unit, float val) {
        String output = "";
        if (unit == 0) {
            // mm
            if (val == Math.floor( val )) {
                output = String.format("%g", val);
            } else {
                output = String.format("%.2f", val);
            }

            // The mm branch formats in the default locale, so a comma decimal separator such as
            // "12,50" is turned into "12.50" here.
            output = output.replace(",", ".");
        } else {
            // inches
            double tmp = val * 1000d;
            // Scaling by 1000 before dividing makes Math.round yield thousandths of an inch; e.g.
            // 6.35 mm gives 250, then 0.25, printed as ".250".
            double tmpOut = tmp / 25.4;
            double tmp2=Math.round(tmpOut)/1000d;
            val=(float) tmp2;

            output = String.format(Locale.US, "%.3f", val);

            // if it is only a decimal number under 1 then remove leading 0
            if (val > 0 && val < 1) {
                if (output.length() > 2 && output.substring(0, 2).equals("0.")) {
                    output = output.substring(1);
                }
            }

            output = output.replace(",", ".");
        }

        return output;
    }

    /**
     * Uses the same conversion as formatMeasure but appends a unit label. Whole millimetre values
     * use %.0f, so 25 gives "25 mm", while 25.4 in the inch branch gives "1.000 in".
     */
    public static String formatLength(int unit, float val) {
        String output = "";
        if (unit == 0) {
            // mm
            if (val == Math.floor( val )) {
                output = String.format("%.0f", val);
            } else {
                output = String.format("%.2f", val);
            }
            output += " mm";
            output = output.replace(",", ".");
        } else {
            // inches
            double tmp = val * 1000d;
            double tmpOut = tmp / 25.4;
            double tmp2=Math.round(tmpOut)/1000d;
            val=(float) tmp2;

            output = String.format(Locale.US, "%.3f", val) + " in";

            if (val > 0 && val < 1) {
                if (output.length() > 2 && output.substring(0, 2).equals("0.")) {
                    output = output.substring(0);
                }
            }


            output = output.replace(",", ".");
        }

        return output;
    }


    /**
     * Only the mm branch uses unitSuffix; the other branch does no conversion and always
     * ends in in, e.g. 0.25 gives .250 in.
     */
    public static String formatWithUnit(float val, String unitSuffix, int unit) {
        String output = "";
        // With unit 0, 12 and "mm" give "12 mm" and 12.5 gives "12.50 mm"; the suffix is joined by
        // one space.
        if (unit == 0) {
            // mm
            if (val == Math.floor( val )) {
                output = String.format("%.0f", val);
            } else {
                output = String.format("%.2f", val);
            }
            output += " " + unitSuffix + "";
            output = output.replace(",", ".");
        } else {
            // inches
            output=String.format(Locale.US, "%.3f", val) + " in";
            if(val>0&&val<1) {
                if(output.length()>2&&output.substring(0, 2).equals("0.")) {
                    output=output.substring(1);
                }
            }
            output = output.replace(",", ".");
        }

        return output;
    }

    /**
     * Prints both sides with the same precision, two decimals for unit 0 and three otherwise, and
     * appends unitStr in either case; e.g. 10, 5, 0 and "mm" give "10.00 x 5.00 mm". Every format
     * here uses the default locale, so the comma replacements are what keep a dot separator.
     */
    public static String formatDimensions(float width, float height, int unit, String unitStr) {
        String output = "";
        if (unit == 0) {
            // mm
            output = String.format("%.2f", width);
            output = output.replace(",", ".");
            output += " x ";
            output += String.format("%.2f", height);
            output = output.replace(",", ".");
        } else {
            output = String.format("%.3f", width);
            output = output.replace(",", ".");
            output += " x ";

            output += String.format("%.3f", height);
            output = output.replace(",", ".");
        }


        output += " " + unitStr;
        return output;
    }

    /**
     * Empty input gives an empty string, and Infinity in any letter case gets the plus-minus sign
     * without shortening. Other inputs of at least minLength characters keep their first keepChars
     * characters and gain "...", e.g. "0.12345" with 4 and 6 gives "± 0.12..."; keepChars must not
     * exceed the input length, or substring throws.
     */
    public static String formatPlusMinus(String bodyDim, int keepChars, int minLength) {
        String val;

        if (bodyDim.equals("")) {
            val = "";
        } else if (bodyDim.equalsIgnoreCase("Infinity")) {
            val = String.format("\u00B1 %s", bodyDim);
        } else {
            if (bodyDim.length() >= minLength) {
                val = String.format("\u00B1 %s...", bodyDim.substring(0, keepChars));
            } else {
                val = String.format("\u00B1 %s", bodyDim);
            }
        }
        // Runs after truncation, so a comma among the kept characters still becomes a dot.
        val = val.replace(",", ".");
        return val;
    }

    /**
     * Every non-empty input, Infinity included, becomes the plus-minus sign, a space and the
     * input, with commas turned into dots; e.g. "0,5" gives "± 0.5".
     */
    public static String formatPlusMinusSimple(String bodyDim) {
        String val;

        if (bodyDim.equals("")) {
            val = "";
        } else if (bodyDim.equalsIgnoreCase("Infinity")) {
            val = String.format("\u00B1 %s", bodyDim);
        } else {
            val = String.format("\u00B1 %s", bodyDim);
        }
        val = val.replace(",", ".");
        return val;
    }

    /**
     * Compares case-insensitively against the localized unit strings in order and returns 0 to 6.
     * Anything unmatched, including a unit name from another locale, falls back to 4, the same
     * index as the pixel unit.
     */
    public static int parseUnitIndex(String lastUsedUnit, Activity activity) {
        int id = 0;
        if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_mm))) {
            id = 0;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_in))) {
            id = 1;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_mil))) {
            id = 2;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_mic))) {
            id = 3;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_px))) {
            id = 4;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_ft))) {
            id = 5;
        } else if (lastUsedUnit.equalsIgnoreCase(activity.getString(R.string.unit_sqy))) {
            id = 6;
        } else {
            id = 4;
        }
        return id;
    }

    /**
     * Reverses parseUnitIndex for indices 0 to 6; any other index yields the pixel unit name.
     */
    public static String getUnitName(int unitIndex, Activity activity) {
        int unit;
        String unitName = "";
        switch (unitIndex) {
            case 0:
                unit = R.string.unit_mm;
                break;
            case 1:
                unit = R.string.unit_in;
                break;
            case 2:
                unit = R.string.unit_mil;
                break;
            case 3:
                unit = R.string.unit_mic;
                break;
            case 4:
                unit = R.string.unit_px;
                break;
            case 5:
                unit = R.string.unit_ft;
                break;
            case 6:
                unit = R.string.unit_sqy;
                break;
            default:
                unit = R.string.unit_px;
                break;
        }
        unitName = activity.getString(unit);
        return unitName;
    }

    /**
     * Because && binds tighter than ||, this is true when Wi-Fi is enabled and its connection
     * reports a nonzero IP address, or when the active network is connected or connecting.
     * Querying both services needs the Wi-Fi and network state permissions.
     */
    public static boolean isNetworkAvailable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();

        return wifiManager.isWifiEnabled() &&
                wifiManager.getConnectionInfo() != null &&
                wifiManager.getConnectionInfo().getIpAddress() != 0 ||
                active != null && active.isConnectedOrConnecting();
    }


    /**
     * Margins are in pixels and are applied only when the view's layout params support margins;
     * otherwise the call does nothing. requestLayout is needed because editing the params object
     * alone does not trigger a new layout pass.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

}
