/*
 * Sets insets for a type mask on a WindowInsets builder and returns its result for chaining.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsBuilderInsets {
    public static WindowInsets.Builder setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) { return builder.setInsets(typeMask, insets); }
}
