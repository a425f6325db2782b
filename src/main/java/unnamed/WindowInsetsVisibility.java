/*
 * Reports whether the inset types in a mask are visible in a WindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsVisibility {
    public static boolean isInsetVisible(WindowInsets windowInsets, int typeMask) { return windowInsets.isVisible(typeMask); }
}
