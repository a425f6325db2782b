/*
 * Sets the ripple's radius in pixels, overriding the size the drawable would compute from its
 * bounds.
 */
package unnamed;

import android.graphics.drawable.RippleDrawable;

public final class RippleRadius {
   public static void setRadius(RippleDrawable drawable, int radius) {
      drawable.setRadius(radius);
   }
}
