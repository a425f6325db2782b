/*
 * Reports whether the insets are fully consumed, meaning no inset values remain to apply.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsConsumed {
   public static boolean isConsumed(WindowInsets insets) {
      return insets.isConsumed();
   }
}
