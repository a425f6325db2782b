/*
 * Returns the system gesture insets, which are the edge areas where system gestures take priority
 * over app touches.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsSystemGesture {
   public static Insets getSystemGestureInsets(WindowInsets insets) {
      return insets.getSystemGestureInsets();
   }
}
