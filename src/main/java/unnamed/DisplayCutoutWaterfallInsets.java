/*
 * Returns the waterfall insets of a display cutout, which are the curved-edge areas at the screen
 * sides.
 */
package unnamed;

import android.graphics.Insets;
import android.view.DisplayCutout;

public final class DisplayCutoutWaterfallInsets {
   public static Insets getWaterfallInsets(DisplayCutout cutout) {
      return cutout.getWaterfallInsets();
   }
}
