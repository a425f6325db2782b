/*
 * Sets whether a notification action builder allows generated replies, and returns the builder's
 * result so more setter calls can chain.
 */
package unnamed;

import android.app.Notification;

public final class ActionBuilderGeneratedReplies {
    public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) { return builder.setAllowGeneratedReplies(allowGeneratedReplies); }
}
