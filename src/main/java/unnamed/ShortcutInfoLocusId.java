/*
 * Reads the LocusId of a ShortcutInfo, the value ShortcutBuilderLocusId sets.
 */
package unnamed;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutInfoLocusId {
    public static LocusId getLocusId(ShortcutInfo shortcutInfo) { return shortcutInfo.getLocusId(); }
}
