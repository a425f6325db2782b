/*
 * Sets the contextual flag on a notification action builder and returns the builder's own result,
 * so calls can chain.
 */
package unnamed;

import android.app.Notification;

public final class ActionBuilderContextual {
    public static Notification.Action.Builder setContextual(Notification.Action.Builder builder, boolean contextual) { return builder.setContextual(contextual); }
}
