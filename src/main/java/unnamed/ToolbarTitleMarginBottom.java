/*
 * Returns a Toolbar's bottom title margin in pixels, forwarding directly.
 */
package unnamed;

import android.widget.Toolbar;

public final class ToolbarTitleMarginBottom {
    public static int getTitleMarginBottom(android.widget.Toolbar toolbar) { return toolbar.getTitleMarginBottom(); }
}
