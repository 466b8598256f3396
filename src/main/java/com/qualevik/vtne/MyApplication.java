/*
 * Saves the application context in a static field when the process starts, so code without a
 * Context can get it from getContext. On the first screen-name change it creates a Google
 * Analytics tracker, then reuses that tracker to send one screen-view hit for each name.
 */
package com.qualevik.vtne;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Keeps the application context for the sessions and reports screen views to Google Analytics.
 */
public class MyApplication extends Application {
    private static final String TRACKING_ID = "UA-00000000-0";
    /**
     * This is null until onCreate has run, so getContext returns null before then.
     */
    private static Context context;
    Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public void changeTrackerScreenName(String screenName) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        // The name is kept on the tracker, so this hit and any later hit without a new name carry
        // it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
