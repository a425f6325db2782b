/*
 * Returns the display cutout carried by the insets, or null when the window has no cutout.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class WindowInsetsDisplayCutout {
   public static DisplayCutout getDisplayCutout(WindowInsets insets) {
      return insets.getDisplayCutout();
   }
}
