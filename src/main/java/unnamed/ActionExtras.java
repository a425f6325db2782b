/*
 * Fetches the extras Bundle of a notification action by forwarding directly.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

public final class ActionExtras {
    public static Bundle getExtras(Notification.Action action) { return action.getExtras(); }
}
