/*
 * Reports whether a notification action allows generated replies, forwarding directly.
 */
package unnamed;

import android.app.Notification;

public final class ActionAllowGeneratedReplies {
    public static boolean getAllowGeneratedReplies(Notification.Action action) { return action.getAllowGeneratedReplies(); }
}
