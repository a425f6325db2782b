/*
 * Asks ShortcutManager to pin a shortcut, with an IntentSender for the result, and returns the
 * manager's boolean answer; ShortcutManagerPinSupported can be checked first.
 */
package unnamed;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerPinRequester {
    public static boolean requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcut, IntentSender resultIntent) { return shortcutManager.requestPinShortcut(shortcut, resultIntent); }
}
