/*
 * Returns the bottom stable inset in pixels, sized as if the system bars were visible.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsStableBottom {
   public static int getStableInsetBottom(WindowInsets insets) {
      return insets.getStableInsetBottom();
   }
}
