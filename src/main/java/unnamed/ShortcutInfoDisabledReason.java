/*
 * Returns the integer reason code for a disabled ShortcutInfo.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutInfoDisabledReason {
    public static int getDisabledReason(ShortcutInfo shortcutInfo) { return shortcutInfo.getDisabledReason(); }
}
