/*
 * Sets whether the remote action's icon should be shown; shouldShowIcon reads the value back.
 */
package unnamed;

import android.app.RemoteAction;

public final class RemoteActionShouldShowIcon {
   public static void setShouldShowIcon(RemoteAction action, boolean shouldShowIcon) {
      action.setShouldShowIcon(shouldShowIcon);
   }
}
