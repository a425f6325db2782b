/*
 * Returns the top stable inset in pixels, sized as if the system bars were visible.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsStableTop {
   public static int getStableInsetTop(WindowInsets insets) {
      return insets.getStableInsetTop();
   }
}
