/*
 * Returns a raw List of the shortcuts in ShortcutManager that match the given flag mask.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutManagerShortcuts {
    public static List getShortcuts(ShortcutManager shortcutManager, int matchFlags) { return shortcutManager.getShortcuts(matchFlags); }
}
