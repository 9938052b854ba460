package app.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service (no network): hands out trackers and takes the screens'
 * start reports, sending nothing anywhere.
 */
public class NetworkChecker {

    private static NetworkChecker instance;

    public static synchronized NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(int configResId) {
        return new AnalyticsTracker();
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker();
    }

    public void checkAndNotify(Activity activity) {
    }
}
