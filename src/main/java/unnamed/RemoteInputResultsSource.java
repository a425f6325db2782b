/*
 * Records the integer source code of RemoteInput results on an Intent through the static helper.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;

public final class RemoteInputResultsSource {
    public static void setResultsSource(Intent intent, int source) { RemoteInput.setResultsSource(intent, source); }
}
