/*
 * Returns the RemoteInput array of a notification action as the framework gives it.
 */
package unnamed;

import android.app.Notification;
import android.app.RemoteInput;

public final class ActionRemoteInputs {
    public static RemoteInput[] getRemoteInputs(Notification.Action action) { return action.getRemoteInputs(); }
}
