/*
 * Sets launch bounds, in screen pixels, on the given options and returns the options that
 * setLaunchBounds hands back, so calls can be chained.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;

public final class ActivityOptionsLaunchBoundsSetter {
   public static ActivityOptions setLaunchBounds(ActivityOptions opts, Rect screenSpacePixelRect) {
      return opts.setLaunchBounds(screenSpacePixelRect);
   }
}
