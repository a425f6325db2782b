/*
 * Returns a RemoteInput's edit-choices-before-sending setting as its integer code.
 */
package unnamed;

import android.app.RemoteInput;

public final class RemoteInputEditChoices {
    public static int getEditChoicesBeforeSending(RemoteInput remoteInput) { return remoteInput.getEditChoicesBeforeSending(); }
}
