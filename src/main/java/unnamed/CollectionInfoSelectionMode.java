/*
 * Reads the selection mode integer from an accessibility CollectionInfo, the value given to
 * CollectionInfoFactory.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoSelectionMode {
    public static int getSelectionMode(AccessibilityNodeInfo.CollectionInfo collectionInfo) { return collectionInfo.getSelectionMode(); }
}
