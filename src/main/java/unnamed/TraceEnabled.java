/*
 * Reports whether system tracing is currently active, so callers can skip costly trace work.
 */
package unnamed;

import android.os.Trace;

public final class TraceEnabled {
   public static boolean isEnabled() {
      return Trace.isEnabled();
   }
}
