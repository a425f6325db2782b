/*
 * Makes the same proxy note as AppOpsProxyNoter but through the no-throw variant, which reports
 * failure in the returned mode.
 */
package unnamed;

import android.app.AppOpsManager;

public final class AppOpsProxyNoterNoThrow {
    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) { return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName); }
}
