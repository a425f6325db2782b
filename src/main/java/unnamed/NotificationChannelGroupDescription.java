/*
 * Returns a NotificationChannelGroup's description, the text that
 * NotificationChannelGroupDescriptionSetter writes.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupDescription {
    public static String getDescription(NotificationChannelGroup channelGroup) { return channelGroup.getDescription(); }
}
