/*
 * Pushes one dynamic shortcut into ShortcutManager in a single forwarding call with no return
 * value.
 */
package unnamed;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerPusher {
    public static void pushDynamicShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcut) { shortcutManager.pushDynamicShortcut(shortcut); }
}
