/*
 * Returns platform launch options that start the new task behind the current one.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsTaskLaunchBehind {
   public static ActivityOptions makeTaskLaunchBehind() {
      return ActivityOptions.makeTaskLaunchBehind();
   }
}
