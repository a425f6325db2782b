/*
 * Reads a window's accessibility title through a single static call to
 * AccessibilityWindowInfo.getTitle.
 */
package unnamed;

import android.view.accessibility.AccessibilityWindowInfo;

public final class AccessibilityWindowInfoTitle {
    public static CharSequence getTitle(AccessibilityWindowInfo accessibilityWindowInfo) { return accessibilityWindowInfo.getTitle(); }
}
