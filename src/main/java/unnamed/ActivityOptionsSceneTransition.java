/*
 * Builds scene-transition launch options from an activity and an array of shared-element pairs,
 * passing the raw Pair array straight to the platform.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;

public final class ActivityOptionsSceneTransition {
   public static ActivityOptions makeSceneTransitionAnimation(Activity activity, Pair[] sharedElements) {
      return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
   }
}
