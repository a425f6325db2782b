/*
 * Maps a permission name to its app-op name through the static AppOpsManager lookup.
 */
package unnamed;

import android.app.AppOpsManager;

public final class AppOpsPermissionToOp {
    public static String permissionToOp(String permission) { return AppOpsManager.permissionToOp(permission); }
}
