/*
 * Records a named counter value in the system trace, shown there as a track over time.
 */
package unnamed;

import android.os.Trace;

public final class TraceCounter {
   public static void setCounter(String counterName, long counterValue) {
      Trace.setCounter(counterName, counterValue);
   }
}
