/*
 * Returns the mandatory system gesture Insets of a WindowInsets, forwarding directly with no
 * further work.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsMandatoryGesture {
    public static Insets getMandatorySystemGestureInsets(WindowInsets windowInsets) { return windowInsets.getMandatorySystemGestureInsets(); }
}
