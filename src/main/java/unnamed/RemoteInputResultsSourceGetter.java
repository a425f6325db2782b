/*
 * Reads the source constant recorded for the remote input results carried by an intent.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;

public final class RemoteInputResultsSourceGetter {
   public static int getResultsSource(Intent intentWithResults) {
      return RemoteInput.getResultsSource(intentWithResults);
   }
}
