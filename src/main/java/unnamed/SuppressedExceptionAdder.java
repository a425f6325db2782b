/*
 * Adds one Throwable as suppressed to another by looking up Throwable.addSuppressed reflectively
 * and invoking it on the first argument.
 */
package unnamed;

import java.lang.reflect.Method;

public final class SuppressedExceptionAdder {
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        // Called reflectively; any failure is ignored.
        try {
            // A missing method, a null or self argument, or an invocation error all end in the
            // empty catch, leaving no effect.
            Method addSuppressed = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
            addSuppressed.invoke(throwable, exception);
        } catch (Exception ignored) {}
    }
}
