/*
 * Creates the result Intent for a ShortcutInfo through ShortcutManager and returns that Intent
 * directly to the caller.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerResultIntent {
    public static Intent createShortcutResultIntent(ShortcutManager shortcutManager, ShortcutInfo shortcut) { return shortcutManager.createShortcutResultIntent(shortcut); }
}
