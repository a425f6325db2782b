/*
 * Returns the tappable element Insets of a WindowInsets, forwarding directly.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsTappableElements {
    public static Insets getTappableElementInsets(WindowInsets windowInsets) { return windowInsets.getTappableElementInsets(); }
}
