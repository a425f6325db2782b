/*
 * Sets a LocusId on a ShortcutInfo builder and returns the builder's result for chaining.
 */
package unnamed;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderLocusId {
    public static ShortcutInfo.Builder setLocusId(ShortcutInfo.Builder builder, LocusId locusId) { return builder.setLocusId(locusId); }
}
