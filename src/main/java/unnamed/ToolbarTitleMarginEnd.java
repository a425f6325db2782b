/*
 * Returns a Toolbar's end title margin in pixels, forwarding directly.
 */
package unnamed;

import android.widget.Toolbar;

public final class ToolbarTitleMarginEnd {
    public static int getTitleMarginEnd(android.widget.Toolbar toolbar) { return toolbar.getTitleMarginEnd(); }
}
