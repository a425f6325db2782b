/*
 * Stores a boolean array under a key in a PersistableBundle, replacing any earlier value for that
 * key.
 */
package unnamed;

import android.os.PersistableBundle;

public final class PersistableBundleBooleanArray {
    public static void putBooleanArray(PersistableBundle persistableBundle, String key, boolean[] value) { persistableBundle.putBooleanArray(key, value); }
}
