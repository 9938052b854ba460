/*
 * At startup, registers a ViewPump interceptor that gives inflated views a default asset font.
 * Also hands out analytics trackers, created lazily and cached per TrackerId. Activities pick up
 * the font only if they wrap their base context, as FragmentChangeActivity.attachBaseContext does.
 */
package com.syterio.in.android.oring;

import io.github.inflationx.viewpump.ViewPump;

import android.app.Application;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsService;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.HashMap;

public class GATracker extends Application {

    public boolean initialized = false;
    HashMap trackers = new HashMap();

    /**
     * Synchronized, so two callers asking for the same id at once still create only one tracker
     * for it. APP_TRACKER is built from a resource, and any other id from a string property id.
     */
    public synchronized AnalyticsTracker getTracker(TrackerId trackerId) {

        if (!trackers.containsKey(trackerId)) {

            AnalyticsService analytics = AnalyticsService.getInstance(this);
            AnalyticsTracker tracker = trackerId == TrackerId.APP_TRACKER ? analytics.newTracker(2131951617) : analytics.newTracker("UA-XXXXXXXX-X");
            trackers.put(trackerId, tracker);

        }
        return (AnalyticsTracker) trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ViewPump.init(ViewPump.builder().addInterceptor(new
                CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/librefranklin_regular.ttf").setFontAttrId(2130968939).build())).build());
    }

    public enum TrackerId {APP_TRACKER, GLOBAL_TRACKER}

}
