/*
 * Marks a notification MessagingStyle as a group conversation or not, and returns the style so
 * calls can chain.
 */
package unnamed;

import android.app.Notification.MessagingStyle;

public final class MessagingStyleGroupConversation {
    public static MessagingStyle setGroupConversation(MessagingStyle messagingStyle, boolean isGroupConversation) { return messagingStyle.setGroupConversation(isGroupConversation); }
}
