/*
 * Returns the left stable inset in pixels, sized as if the system bars were visible.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsStableLeft {
   public static int getStableInsetLeft(WindowInsets insets) {
      return insets.getStableInsetLeft();
   }
}
