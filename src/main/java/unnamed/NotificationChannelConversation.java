/*
 * Returns the conversation id stored on a NotificationChannel, forwarding directly.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelConversation {
    public static String getConversationId(NotificationChannel channel) { return channel.getConversationId(); }
}
