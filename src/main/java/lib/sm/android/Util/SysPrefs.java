/*
 * Same lazily built singleton pattern as SharedPrefs but on its own preferences file, so clearing
 * one file leaves the other untouched. Every write goes through the one cached editor and is
 * applied at once via SharedPrefsCompat.apply. Typed accessors cover whether the loading screen
 * has played, and the privacy-policy acknowledgement key is exposed for use with the generic
 * getters and setters.
 */
package lib.sm.android.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SysPrefs {
	
	public static final String ID = "buenastareas.system.prefs";
	
	public static final String IS_PRIVACY_POLICY_UPDATE_ACK = "buenastareas.is.privacy.policy_update_ack";
	public static final String LOADING_SCREEN = "buenastareas.loading.screen";
			
	private SharedPreferences sPrefs;
	private SharedPreferences.Editor sPrefsEditor;
	
	private static SysPrefs mInstance;
	
	public void clear() {
        sPrefsEditor.clear();
        this.commit();
    }
	
	public void commit() {
		SharedPrefsCompat.apply(sPrefsEditor);
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }
	
	public static SysPrefs getInstance() {
    	if (mInstance == null) {
    		Context ctx = App.getInstance().getApplicationContext();
    		mInstance = new SysPrefs(ctx);
    	}
        return mInstance;
    }
	
	public long getLong(String key, long defaultValue) {
		return sPrefs.getLong(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }
	
	public boolean isLoadingScreenPlayed() {
		// Defaults to false, so the loading screen counts as not played until
		// setLoadingScreenStatus(true) is stored.
		return this.getBoolean(LOADING_SCREEN, false);
	}
	
	public void putBoolean(String key, boolean value) {
        sPrefsEditor.putBoolean(key, value);
        this.commit();        
    }
	
	public void putLong(String key, long value) {
		sPrefsEditor.putLong(key, value);
		this.commit();
	}
	
	public void putString(String key, String value) {
		sPrefsEditor.putString(key, value);
        this.commit();
	}
	
	public void setLoadingScreenStatus(boolean played) {
		this.putBoolean(LOADING_SCREEN, played);
	}
	
	public SysPrefs(Context ctx) {
		sPrefs = ctx.getSharedPreferences(ID, Context.MODE_PRIVATE);
        sPrefsEditor = sPrefs.edit();
    }
}
