/*
 * Reports whether a notification action was marked contextual when it was built.
 */
package unnamed;

import android.app.Notification.Action;

public final class NotificationActionContextual {
   public static boolean isContextual(Action action) {
      return action.isContextual();
   }
}
