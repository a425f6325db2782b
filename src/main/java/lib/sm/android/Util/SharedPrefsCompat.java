package lib.sm.android.Util;

import android.content.SharedPreferences;

public class SharedPrefsCompat {

    /**
     * Writes the editor's changes: they are visible to readers at once and saved to disk in the
     * background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
