/*
 * Picks outer and inner text sizes from the screen size, once, when the class is first loaded.
 * Width and height are copied from ExtraKeys.displayMetrics at that moment, so later changes to
 * that object are not seen here.
 */
package app.measure;

public abstract class ScreenLayout {

    public static int outerTextSize;
    public static int innerTextSize;
    public static int maxDialogWidth;
    public static int titleTextSize;
    public static int subtitleTextSize;
    public static int screenWidth = ExtraKeys.displayMetrics.widthPixels;
    public static int screenHeight = ExtraKeys.displayMetrics.heightPixels;

    static {
        titleTextSize=22;
        subtitleTextSize=12;
        // Branches are tested in order, and most need a minimum width plus an exact height; e.g.
        // 1080 by 1920 gives 50 and 34, a 500-pixel-wide screen of any height gets 28 and 28, and
        // zero metrics reach the final default.
        if ((screenWidth >= 1080 && screenHeight == 1776) || (screenWidth >= 1080 && screenHeight == 1794)) {
            outerTextSize=45;
            innerTextSize=32;
        } else if (screenWidth >= 1080 && screenHeight == 1920) {
            outerTextSize=50;
            innerTextSize=34;
        } else if (screenWidth>=720 && screenHeight == 1184) {
            outerTextSize=30;
            innerTextSize=24;
        } else if (screenWidth>=720 && screenHeight == 1280) {
            outerTextSize=33;
            innerTextSize=22;
        } else if (screenWidth<=560 && screenWidth>480) {
            outerTextSize=28;
            innerTextSize=28;
        } else if (screenWidth >= 1440 && screenHeight == 2392) {
            outerTextSize=62;
            innerTextSize=42;
        } else {
            outerTextSize=50;
            innerTextSize=34;
        }
        maxDialogWidth=600;
    }

}
