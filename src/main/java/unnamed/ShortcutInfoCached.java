/*
 * Reports whether a ShortcutInfo is cached, forwarding directly.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutInfoCached {
    public static boolean isCached(ShortcutInfo shortcutInfo) { return shortcutInfo.isCached(); }
}
