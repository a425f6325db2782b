/*
 * Returns the accessibility node that a window is anchored to by forwarding straight to
 * AccessibilityWindowInfo.getAnchor, adding no logic.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

public final class AccessibilityWindowInfoAnchor {
    public static AccessibilityNodeInfo getAnchor(AccessibilityWindowInfo accessibilityWindowInfo) { return accessibilityWindowInfo.getAnchor(); }
}
