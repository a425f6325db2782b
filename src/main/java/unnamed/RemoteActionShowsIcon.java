/*
 * Reads whether the remote action's icon should be shown, as set by setShouldShowIcon.
 */
package unnamed;

import android.app.RemoteAction;

public final class RemoteActionShowsIcon {
   public static boolean shouldShowIcon(RemoteAction action) {
      return action.shouldShowIcon();
   }
}
