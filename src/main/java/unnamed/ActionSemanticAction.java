/*
 * Reads the integer semantic action of a notification action, the value
 * ActionBuilderSemanticAction sets.
 */
package unnamed;

import android.app.Notification;

public final class ActionSemanticAction {
    public static int getSemanticAction(Notification.Action action) { return action.getSemanticAction(); }
}
