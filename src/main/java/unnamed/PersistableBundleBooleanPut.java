/*
 * Stores one boolean under a key in a PersistableBundle, which PersistableBundleBoolean reads
 * back.
 */
package unnamed;

import android.os.PersistableBundle;

public final class PersistableBundleBooleanPut {
    public static void putBoolean(PersistableBundle persistableBundle, String key, boolean value) { persistableBundle.putBoolean(key, value); }
}
