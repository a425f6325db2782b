/*
 * Returns the parent channel id set through NotificationChannelConversationSetter.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelParent {
    public static String getParentChannelId(NotificationChannel channel) { return channel.getParentChannelId(); }
}
