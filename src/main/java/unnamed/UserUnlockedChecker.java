/*
 * Reports whether the current user is unlocked, through UserManager.isUserUnlocked.
 */
package unnamed;

import android.os.UserManager;

public final class UserUnlockedChecker {
    public static boolean isUserUnlocked(UserManager userManager) { return userManager.isUserUnlocked(); }
}
