package unnamed;

import java.lang.reflect.Method;

public final class ThrowableSuppressed {
   // Calls Throwable.getSuppressed reflectively; any failure yields an empty array.
   public static Throwable[] getSuppressed(Throwable throwable) {
      try {
         // Looked up on every call; no Method object is cached between calls.
         Method m = Throwable.class.getDeclaredMethod("getSuppressed");
         return (Throwable[])m.invoke(throwable);
      } catch (Exception e) {
         // Returns a new empty array, never null, so callers iterate without checks.
         return new Throwable[0];
      }
   }
}
