/*
 * Writes the description text of a NotificationChannelGroup and returns nothing;
 * NotificationChannelGroupDescription reads it back.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupDescriptionSetter {
    public static void setDescription(NotificationChannelGroup channelGroup, String description) { channelGroup.setDescription(description); }
}
