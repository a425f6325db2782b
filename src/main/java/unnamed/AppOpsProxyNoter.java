/*
 * Notes an app op on behalf of a proxied package and returns the integer mode that AppOpsManager
 * reports.
 */
package unnamed;

import android.app.AppOpsManager;

public final class AppOpsProxyNoter {
    public static int noteProxyOp(AppOpsManager appOpsManager, String op, String proxiedPackageName) { return appOpsManager.noteProxyOp(op, proxiedPackageName); }
}
