/*
 * Returns the Insets for a type mask as if every type were visible, the counterpart of
 * WindowInsetsGetter.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsIgnoringVisibility {
    public static Insets getInsetsIgnoringVisibility(WindowInsets windowInsets, int typeMask) { return windowInsets.getInsetsIgnoringVisibility(typeMask); }
}
