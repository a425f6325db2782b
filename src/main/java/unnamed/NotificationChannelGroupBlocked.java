/*
 * Reports whether a NotificationChannelGroup is blocked, forwarding directly.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupBlocked {
    public static boolean isBlocked(NotificationChannelGroup channelGroup) { return channelGroup.isBlocked(); }
}
