/*
 * Marks the inset types in a mask as visible or hidden on a WindowInsets builder, returning it for
 * chaining.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsBuilderVisible {
    public static WindowInsets.Builder setVisible(WindowInsets.Builder builder, int typeMask, boolean visible) { return builder.setVisible(typeMask, visible); }
}
