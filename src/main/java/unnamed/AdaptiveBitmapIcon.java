/*
 * Wraps a bitmap as an adaptive-icon Icon, so the platform applies its mask shape.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public final class AdaptiveBitmapIcon {
   public static Icon createAdaptiveIcon(Bitmap bm) {
      return Icon.createWithAdaptiveBitmap(bm);
   }
}
