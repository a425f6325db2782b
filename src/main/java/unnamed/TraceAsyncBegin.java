/*
 * Starts an async trace section, which must be ended with the same methodName and cookie.
 */
package unnamed;

import android.os.Trace;

public final class TraceAsyncBegin {
   public static void beginAsyncSection(String methodName, int cookie) {
      Trace.beginAsyncSection(methodName, cookie);
   }
}
