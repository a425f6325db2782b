/*
 * Stores an integer semantic action on a notification action builder and returns the builder's
 * result for chaining.
 */
package unnamed;

import android.app.Notification;

public final class ActionBuilderSemanticAction {
    public static Notification.Action.Builder setSemanticAction(Notification.Action.Builder builder, int semanticAction) { return builder.setSemanticAction(semanticAction); }
}
