/*
 * Returns the right stable inset in pixels, sized as if the system bars were visible.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsStableRight {
   public static int getStableInsetRight(WindowInsets insets) {
      return insets.getStableInsetRight();
   }
}
