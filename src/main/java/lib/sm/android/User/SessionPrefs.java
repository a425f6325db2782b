/*
 * Keeps the signed-in user's session as strings in a private preferences file, reached through one
 * lazily created instance built from the application context. A single editor made at construction
 * serves every write. putString and clear apply at once, so readers see the change immediately
 * while the disk write runs in the background.
 */
package lib.sm.android.User;

import android.content.Context;
import android.content.SharedPreferences;

import lib.sm.android.Util.App;
import lib.sm.android.Util.SharedPrefsCompat;

/**
 * Shared Preference for the signed-in user's session
 */
public class SessionPrefs {
    // Preference name
    public final static String ID = "buenastareas.session.prefs";

    private SharedPreferences sPrefs;
    /**
     * Reused for every write, so any change is applied by the next commit call.
     */
    private SharedPreferences.Editor sPrefsEditor;
    private static SessionPrefs mInstance;

    // Preference key
    public static final String USER_ID = "buenastareas.user.id";
    public static final String USER_NAME = "buenastareas.user.name";
    public static final String USER_TYPE = "buenastareas.user.type";
    public static final String ACCESS_TOKEN = "buenastareas.user.access_token";
    public static final String REFRESH_TOKEN = "buenastareas.user.refresh_token";

    public SessionPrefs(Context context) {
        this.sPrefs = context.getSharedPreferences(ID, Context.MODE_PRIVATE);
        sPrefsEditor = sPrefs.edit();
    }

    public static SessionPrefs getInstance() {
        if (mInstance == null) {
            // App sets its instance in onCreate, so the first call must come after the application
            // has started.
            Context context = App.getInstance().getApplicationContext();
            mInstance = new SessionPrefs(context);
        }
        return mInstance;
    }

    /**
     * Clear all preferences
     */
    public void clear() {
        // Removes every session key, so the user counts as signed out.
        sPrefsEditor.clear();
        commit();
    }

    public void putString(String key, String value) {
        sPrefsEditor.putString(key, value);
        commit();
    }

    public void commit() {
        SharedPrefsCompat.apply(sPrefsEditor);
    }

    public String getString(String key, String def) {
        // Gives def when the key was never stored or was cleared.
        return sPrefs.getString(key, def);
    }

    public String getUserType() {
        // Returns "" rather than null when no user type was stored.
        return getString(USER_TYPE, "");
    }
}
