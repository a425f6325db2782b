/*
 * Reports whether an accessibility CollectionItemInfo is marked selected, the last flag passed to
 * CollectionItemInfoFactory.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoSelected {
    public static boolean isSelected(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) { return collectionItemInfo.isSelected(); }
}
