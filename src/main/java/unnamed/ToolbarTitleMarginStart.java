/*
 * Returns a Toolbar's start title margin in pixels, forwarding directly.
 */
package unnamed;

import android.widget.Toolbar;

public final class ToolbarTitleMarginStart {
    public static int getTitleMarginStart(android.widget.Toolbar toolbar) { return toolbar.getTitleMarginStart(); }
}
