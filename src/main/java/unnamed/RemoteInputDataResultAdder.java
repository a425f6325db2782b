/*
 * Adds data results from a raw Map to an Intent for one RemoteInput, through the static
 * RemoteInput helper.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;

import java.util.Map;

public final class RemoteInputDataResultAdder {
    public static void addDataResultToIntent(RemoteInput remoteInput, Intent intent, Map results) { RemoteInput.addDataResultToIntent(remoteInput, intent, results); }
}
