package lib.sm.android.Gson;

/**
 * Sign-in, sign-up, social sign-in and token refresh response
 */
public class LoginResponse {
    /**
     * Gson fills these fields by name from the response's JSON keys.
     */
    public boolean success;
    public String userId;
    public String username;
    public String accessToken;
    public String refreshToken;

    public boolean isSuccess() {
        return success;
    }
}
