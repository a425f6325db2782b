/*
 * Reads a boolean by key from a PersistableBundle; a missing key yields false.
 */
package unnamed;

import android.os.PersistableBundle;

public final class PersistableBundleBoolean {
    public static boolean getBoolean(PersistableBundle persistableBundle, String key) { return persistableBundle.getBoolean(key); }
}
