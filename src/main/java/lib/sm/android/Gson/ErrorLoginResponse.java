/*
 * Holds per-field login error messages and joins them into one space-separated string.
 */
package lib.sm.android.Gson;

/**
 * Doc API error response for login request
 */
public class ErrorLoginResponse {
    private String[] username;
    private String[] email;
    private String[] password;

    /**
     * Order is username, then email, then password, and a null field is skipped; for example
     * ["taken"], null, ["short"] gives "taken short ".
     */
    public String getResponseInString() {
        String string = "";

        if (username != null) {
            for (String error : username) string += error + " ";
        }
        if (email != null) {
            for (String error : email) string += error + " ";
        }
        if (password != null) {
            for (String error : password) string += error + " ";
        }

        return string;
    }
}
