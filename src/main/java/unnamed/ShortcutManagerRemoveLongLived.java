/*
 * Removes long-lived shortcuts from ShortcutManager by the ids in a raw List, forwarding the list
 * unchanged.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutManagerRemoveLongLived {
    public static void removeLongLivedShortcuts(ShortcutManager shortcutManager, List shortcuts) { shortcutManager.removeLongLivedShortcuts(shortcuts); }
}
