package app.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service (no network): hands out trackers and takes the screens'
 * start reports, sending nothing anywhere.
 */
public class AnalyticsService {

    private static AnalyticsService instance;

    public static synchronized AnalyticsService getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsService();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(int configResId) {
        return new AnalyticsTracker();
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker();
    }

    public void reportActivity(Activity activity) {
    }
}
