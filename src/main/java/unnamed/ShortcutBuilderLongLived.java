/*
 * Sets the long-lived flag on a ShortcutInfo builder and returns it for chaining.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderLongLived {
    public static ShortcutInfo.Builder setLongLived(ShortcutInfo.Builder builder, boolean longLived) { return builder.setLongLived(longLived); }
}
