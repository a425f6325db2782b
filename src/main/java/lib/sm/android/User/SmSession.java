package lib.sm.android.User;

import lib.sm.android.Gson.LoginResponse;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Util.Const;
import lib.sm.android.Util.StrUtils;

/**
 * Static view of the signed-in user's session, kept in SessionPrefs.
 */
public class SmSession {

    /**
     * A user counts as signed in while a user id is stored.
     */
    public static boolean isLogIn() {
        return StrUtils.isValid(SessionPrefs.getInstance().getString(SessionPrefs.USER_ID, ""));
    }

    public static boolean isAccessTokenExist() {
        return StrUtils.isValid(SessionPrefs.getInstance().getString(SessionPrefs.ACCESS_TOKEN, ""));
    }

    /**
     * True when the current document (DocPrefs) is limited and the user is not premium.
     */
    public static boolean isShowWarning() {
        boolean isPremium = Const.MEMBER_TYPE_PREMIUM.equalsIgnoreCase(SessionPrefs.getInstance().getUserType());
        return DocPrefs.getInstance().isLimited() && !isPremium;
    }

    public static void setLoginResponse(LoginResponse loginResponse) {
        SessionPrefs prefs = SessionPrefs.getInstance();
        prefs.putString(SessionPrefs.USER_ID, loginResponse.userId);
        prefs.putString(SessionPrefs.USER_NAME, loginResponse.username);
        prefs.putString(SessionPrefs.ACCESS_TOKEN, loginResponse.accessToken);
        prefs.putString(SessionPrefs.REFRESH_TOKEN, loginResponse.refreshToken);
    }

    /**
     * Signs out: every session key is removed.
     */
    public static void close() {
        SessionPrefs.getInstance().clear();
    }
}
