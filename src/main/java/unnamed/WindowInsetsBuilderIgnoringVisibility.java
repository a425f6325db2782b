/*
 * Sets insets for a type mask on a WindowInsets builder regardless of visibility, and returns the
 * builder's result for chaining.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsBuilderIgnoringVisibility {
    public static WindowInsets.Builder setInsetsIgnoringVisibility(WindowInsets.Builder builder, int typeMask, Insets insets) { return builder.setInsetsIgnoringVisibility(typeMask, insets); }
}
