/*
 * Builds launch options whose animation reveals the new activity by growing a clip from the
 * rectangle at startX, startY of size width by height, relative to the source view.
 */
package unnamed;

import android.app.ActivityOptions;
import android.view.View;

public final class ActivityOptionsClipReveal {
   public static ActivityOptions makeClipRevealAnimation(View source, int startX, int startY, int width, int height) {
      return ActivityOptions.makeClipRevealAnimation(source, startX, startY, width, height);
   }
}
