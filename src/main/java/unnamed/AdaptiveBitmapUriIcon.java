/*
 * Creates an adaptive Icon whose bitmap is loaded from a content URI rather than held in memory.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class AdaptiveBitmapUriIcon {
   public static Icon createAdaptiveIconFromUri(Uri bitmapUri) {
      return Icon.createWithAdaptiveBitmapContentUri(bitmapUri);
   }
}
