// Analytics stand-in: the served play-services-analytics artifacts hold no GoogleAnalytics,
// Tracker or HitBuilders, so this small replacement keeps the library's names for the members
// the app calls. It sends nothing anywhere; its trackers keep the hits they are given.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    /**
     * One instance per process, as in the library.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * A new tracker that stamps its hits with the given tracking id.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
