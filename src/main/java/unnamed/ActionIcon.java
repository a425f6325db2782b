/*
 * Returns the Icon attached to a notification action, forwarding directly.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class ActionIcon {
    public static Icon getIcon(Notification.Action action) { return action.getIcon(); }
}
