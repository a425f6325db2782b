/*
 * Extracts the data-result Map for one result key from an Intent, returned as a raw Map.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;

import java.util.Map;

public final class RemoteInputDataResults {
    public static Map getDataResultsFromIntent(Intent intent, String remoteInputResultKey) { return RemoteInput.getDataResultsFromIntent(intent, remoteInputResultKey); }
}
