/*
 * Builds an accessibility CollectionItemInfo from row index, row span, column index, column span,
 * heading flag and selected flag; swapping two of the ints still compiles, so order matters.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoFactory {
    public static AccessibilityNodeInfo.CollectionItemInfo obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) { return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected); }
}
