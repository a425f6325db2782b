/*
 * Reports whether a NotificationChannel is marked as an important conversation, forwarding
 * directly.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelImportantConversation {
    public static boolean isImportantConversation(NotificationChannel channel) { return channel.isImportantConversation(); }
}
