/*
 * Sets the large icon shown when the big-picture notification is expanded, and returns the style
 * for chaining.
 */
package unnamed;

import android.app.Notification.BigPictureStyle;
import android.graphics.drawable.Icon;

public final class BigPictureStyleLargeIcon {
   public static BigPictureStyle setBigLargeIcon(BigPictureStyle style, Icon icon) {
      return style.bigLargeIcon(icon);
   }
}
