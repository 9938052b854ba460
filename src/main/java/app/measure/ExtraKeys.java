/*
 * Holds app-wide static state: a set of string keys, four integer unit fields that start at 0, and
 * one shared DisplayMetrics object. None of the fields is final, so any code can reassign them,
 * and other classes such as ScreenLayout read them directly.
 */
package app.measure;

import android.util.DisplayMetrics;

public abstract class ExtraKeys {

    public static String crossSectionKey = "d2_CROSSSECTION";

    public static String crossSectionSearchKey = "d2_CROSSSECTIONSEARCH";

    public static String crossSectionSearchD1Key = "d1_CROSSSECTION_SEARCH";

    public static String onBackPressKey = "ONBACKPRESS";

    public static String outerOkKey = "OKKEY_OUTER";

    public static String outerOkSizeCodeKey = "OKKEY_SIZECODE_OUTER";

    public static String innerOkKey = "OKKEY_INNER";

    public static String innerOkSizeCodeKey = "OKKEY_SIZECODE_INNER";

    public static String tabChangedKey = "TABCHANGED";

    public static String tabChangedInnerKey = "TABCHANGED_INNER";

    public static String listItemPositionKey = "LISTITEMPOSITION";

    public static String listItemPositionD1Key = "LISTITEMPOSITIOND1";

    public static String listItemPositionStandardKey = "LISTITEMPOSITIOND_STANDARD";

    public static String checkChangeKey = "CHECK_CHANGE";
    public static String checkChangeInnerKey = "CHECK_CHANGE_INNER";

    public static String spinnerListItemKey = "SPINNER_LISTITEM";
    public static String spinnerListItemInnerKey = "SPINNER_LISTITEM_INNER";

    public static int toleranceUnit = 0;

    public static int standardSearchUnit = 0;

    public static int outerSealUnit = 0;

    public static int innerSizeUnit = 0;

    /**
     * Created empty, so widthPixels and heightPixels stay 0 until something fills this object;
     * ScreenLayout copies both values once, when it is first initialised, so they must be filled
     * before that class is first used.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

}
