/*
 * Returns the combined Insets of the types in a mask from a WindowInsets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsGetter {
    public static Insets getInsets(WindowInsets windowInsets, int typeMask) { return windowInsets.getInsets(typeMask); }
}
