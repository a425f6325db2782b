/*
 * Lazily created singleton around one private SharedPreferences file, holding a single editor
 * reused for every write. Each put or clear is followed by commit, which hands the editor to
 * SharedPrefsCompat.apply, so values are written one at a time rather than batched. It also stores
 * the id of the document currently being viewed.
 */
package lib.sm.android.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	
	public static final String ID = "buenastareas.shared.prefs";
			
	private SharedPreferences sPrefs;
	private SharedPreferences.Editor sPrefsEditor;
	
	private static SharedPrefs mInstance;
	
	public static final String CURRENT_VIEW_DOC_ID = "current.view.doc.id";
	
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
	
	/**
	 * Not synchronized; the first call builds the instance from the App's application context.
	 */
	public static SharedPrefs getInstance() {
    	if (mInstance == null) {
    		Context ctx = App.getInstance().getApplicationContext();
    		mInstance = new SharedPrefs(ctx);
    	}
        return mInstance;
    }
	
	public String getCurrentViewDocId() {
        // Falls back to an empty string when no id has been stored.
        return this.getString(CURRENT_VIEW_DOC_ID, "");
    }
	
	public long getLong(String key, long defaultValue) {
		return sPrefs.getLong(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }
	
	public void putBoolean(String key, boolean value) {
        sPrefsEditor.putBoolean(key, value);
        this.commit();
    }
	
	public void putCurrentViewDocId(String docId) {
		this.putString(CURRENT_VIEW_DOC_ID, docId);
	}
	
	public void putLong(String key, long value) {
		sPrefsEditor.putLong(key, value);
		this.commit();
	}
	
	public void putString(String key, String value) {
		sPrefsEditor.putString(key, value);
        this.commit();
	}
	
	public SharedPrefs(Context ctx) {
        sPrefs = ctx.getSharedPreferences(ID, Context.MODE_PRIVATE);
        sPrefsEditor = sPrefs.edit();
    }
}
