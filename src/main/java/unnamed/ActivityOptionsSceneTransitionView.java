/*
 * Builds scene-transition launch options for one shared view, where sharedElementName is the
 * transition name the launched activity must match for that view.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

public final class ActivityOptionsSceneTransitionView {
   public static ActivityOptions makeSceneTransitionAnimation(Activity activity, View sharedElement, String sharedElementName) {
      return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName);
   }
}
