/*
 * Stand-in for Google Analytics, which no registry here serves. It has only the members that
 * helper/Analytics calls; its trackers keep and log the hits they are sent, and send nothing.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Empty here; Google Analytics reports activity starts and stops from this call.
     */
    public void enableAutoActivityReports(Application application) {
    }
}
