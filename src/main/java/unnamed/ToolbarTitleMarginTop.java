/*
 * Returns a Toolbar's top title margin in pixels, forwarding directly.
 */
package unnamed;

import android.widget.Toolbar;

public final class ToolbarTitleMarginTop {
    public static int getTitleMarginTop(android.widget.Toolbar toolbar) { return toolbar.getTitleMarginTop(); }
}
