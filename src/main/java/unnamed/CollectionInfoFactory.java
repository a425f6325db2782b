/*
 * Creates an accessibility CollectionInfo from row count, column count, hierarchy flag and
 * selection mode, passed to the framework factory in that order.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoFactory {
    public static AccessibilityNodeInfo.CollectionInfo obtain(int rowCount, int columnCount, boolean hierarchical, int selectionMode) { return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode); }
}
