/*
 * Returns insets whose stable insets are consumed, as produced by the platform call.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsConsumeStable {
   public static WindowInsets consumeStableInsets(WindowInsets insets) {
      return insets.consumeStableInsets();
   }
}
