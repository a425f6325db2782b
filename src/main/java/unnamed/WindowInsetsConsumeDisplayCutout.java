/*
 * Returns insets whose display cutout is consumed, as produced by the platform call.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsConsumeDisplayCutout {
   public static WindowInsets consumeDisplayCutout(WindowInsets insets) {
      return insets.consumeDisplayCutout();
   }
}
