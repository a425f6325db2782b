/*
 * Returns new WindowInsets shrunk by the four given amounts, taken in left, top, right, bottom
 * order.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsInset {
    public static WindowInsets applyInset(WindowInsets windowInsets, int left, int top, int right, int bottom) { return windowInsets.inset(left, top, right, bottom); }
}
