/*
 * Reports whether the ShortcutManager supports pin requests like those ShortcutManagerPinRequester
 * makes.
 */
package unnamed;

import android.content.pm.ShortcutManager;

public final class ShortcutManagerPinSupported {
    public static boolean isRequestPinShortcutSupported(ShortcutManager shortcutManager) { return shortcutManager.isRequestPinShortcutSupported(); }
}
