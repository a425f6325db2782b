/*
 * Reads the shortcut id from bubble metadata, which is null when the bubble was built without one.
 */
package unnamed;

import android.app.Notification.BubbleMetadata;

public final class BubbleMetadataShortcutId {
   public static String getShortcutId(BubbleMetadata metadata) {
      return metadata.getShortcutId();
   }
}
