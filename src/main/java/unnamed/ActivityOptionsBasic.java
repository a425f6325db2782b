/*
 * Exposes ActivityOptions.makeBasic as a static call, returning options with no launch animation
 * set.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsBasic {
   public static ActivityOptions makeBasic() {
      return ActivityOptions.makeBasic();
   }
}
