/*
 * Reports whether a NotificationChannel may show bubbles, forwarding directly.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelBubble {
    public static boolean canBubble(NotificationChannel channel) { return channel.canBubble(); }
}
