/*
 * Ends the async trace section that was started with this exact methodName and cookie pair.
 */
package unnamed;

import android.os.Trace;

public final class TraceAsyncEnd {
   public static void endAsyncSection(String methodName, int cookie) {
      Trace.endAsyncSection(methodName, cookie);
   }
}
