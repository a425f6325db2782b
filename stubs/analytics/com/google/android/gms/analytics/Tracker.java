// Analytics stand-in: the served play-services-analytics artifacts hold no Tracker, so this
// small replacement keeps the library's names for the members the app calls. A hit is the
// library's map of parameters; send() adds the tracker's own fields (tracking id, screen name)
// and keeps the result in memory instead of sending it over the network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> mFields = new HashMap<String, String>();
    private final List<Map<String, String>> mSentHits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    /**
     * Set on every later hit until changed; null clears it.
     */
    public synchronized void setScreenName(String screenName) {
        if (screenName == null) {
            mFields.remove("&cd");
        } else {
            mFields.put("&cd", screenName);
        }
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mFields);
        hit.putAll(params);
        mSentHits.add(hit);
    }

    /**
     * The hits sent so far, oldest first (read by tests).
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(mSentHits));
    }
}
