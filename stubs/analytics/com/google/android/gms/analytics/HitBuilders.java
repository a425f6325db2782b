// Analytics stand-in: the served play-services-analytics artifacts hold no HitBuilders, so this
// small replacement keeps the library's names for the builders the app calls. Each builds the
// library's map of hit parameters ("&t" hit type, "&ec" category, "&ea" action, "&el" label).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> mParams = new HashMap<String, String>();

        public EventBuilder() {
            mParams.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        // A null value leaves the parameter out.
        private EventBuilder set(String key, String value) {
            if (value == null) {
                mParams.remove(key);
            } else {
                mParams.put(key, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
