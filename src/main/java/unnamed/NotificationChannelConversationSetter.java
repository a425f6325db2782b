/*
 * Ties a NotificationChannel to a conversation id under a parent channel id;
 * NotificationChannelConversation and NotificationChannelParent read both values back.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelConversationSetter {
    public static void setConversationId(NotificationChannel channel, String parentChannelId, String conversationId) { channel.setConversationId(parentChannelId, conversationId); }
}
