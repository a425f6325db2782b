/*
 * Returns the application restrictions Bundle that UserManager holds for a package name,
 * forwarding directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.UserManager;

public final class UserManagerRestrictions {
    public static Bundle getApplicationRestrictions(UserManager userManager, String packageName) { return userManager.getApplicationRestrictions(packageName); }
}
