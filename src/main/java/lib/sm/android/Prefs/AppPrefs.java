/*
 * Stores app-wide settings in one private SharedPreferences file, reached through a lazily created
 * shared instance built from the application context. Each setter writes through one editor kept
 * for the object's life and passes it to SharedPrefsCompat.apply right away, so a value is saved
 * as soon as it is set. Getters read straight from the preferences with a caller-supplied default.
 * The convenience methods wrap two boolean flags, both defaulting to false.
 */
package lib.sm.android.Prefs;

import android.content.Context;
import android.content.SharedPreferences;

import lib.sm.android.Util.App;
import lib.sm.android.Util.SharedPrefsCompat;

/**
 * Shared Preference for application
 */
public class AppPrefs {
    // Preference name
    public final static String ID = "buenastareas.app.prefs";

    private SharedPreferences sPrefs;
    /**
     * Created once in the constructor and reused by every setter, so all edits go through this
     * single editor.
     */
    private SharedPreferences.Editor sPrefsEditor;
    private static AppPrefs mInstance;

    // Preference key
    public static final String SEARCH_QUERY = "search.query";
    public static final String HAS_SHOWN_FIRST_INDICATOR = "has.shown.first.indicator";
    public static final String IS_DOC_SAVED = "is.doc.saved";

    public AppPrefs(Context context) {
        this.sPrefs = context.getSharedPreferences(ID, Context.MODE_PRIVATE);
        sPrefsEditor = sPrefs.edit();
    }

    /**
     * Created on the first call from App's application context and returned unchanged on later
     * calls.
     */
    public static AppPrefs getInstance() {
        if (mInstance == null) {
            Context context = App.getInstance().getApplicationContext();
            mInstance = new AppPrefs(context);
        }
        return mInstance;
    }

    /**
     * Clear all preferences
     */
    public void clear() {
        // Clears every key in this preference file, not only the named ones, then saves.
        sPrefsEditor.clear();
        commit();
    }


    // ********************** Generic Data Setters *****************************

    public void putBoolean(String key, boolean value) {
        sPrefsEditor.putBoolean(key, value);
        commit();
    }

    public void putInt(String key, int value) {
        sPrefsEditor.putInt(key, value);
        commit();
    }

    public void putLong(String key, long value) {
        sPrefsEditor.putLong(key, value);
        commit();
    }

    public void putString(String key, String value) {
        sPrefsEditor.putString(key, value);
        commit();
    }

    // ********************** Generic Commit Method *****************************

    public void commit() {
        // Every put method and clear end here, so how edits are saved is decided in this one
        // place.
        SharedPrefsCompat.apply(sPrefsEditor);
    }

    // ********************** Generic Gettors *****************************

    public boolean getBoolean(String key, boolean def) {
        return sPrefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sPrefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sPrefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sPrefs.getString(key, def);
    }

    // ********************** Convenience Setters *****************************

    public void setHasShownFirstIndicator(boolean hasShownFirstIndicator) {
        putBoolean(HAS_SHOWN_FIRST_INDICATOR, hasShownFirstIndicator);
    }

    public void setIsDocSaved(boolean isDocSaved) {
        putBoolean(IS_DOC_SAVED, isDocSaved);
    }

    // ********************** Convenience Gettors *****************************

    public boolean hasShownFirstIndicator() {
        // Defaults to false, so when nothing has been stored the indicator counts as not yet
        // shown.
        return getBoolean(HAS_SHOWN_FIRST_INDICATOR, false);
    }

    public boolean isDocSaved() {
        // Also false when the key was never written.
        return getBoolean(IS_DOC_SAVED, false);
    }
}
