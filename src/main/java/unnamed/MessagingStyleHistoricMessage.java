/*
 * Adds a message to a MessagingStyle's historic list and returns the style for chaining.
 */
package unnamed;

import android.app.Notification.MessagingStyle;

public final class MessagingStyleHistoricMessage {
    public static MessagingStyle addHistoricMessage(MessagingStyle messagingStyle, MessagingStyle.Message message) { return messagingStyle.addHistoricMessage(message); }
}
