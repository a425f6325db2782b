package lib.sm.android.Gson;

/**
 * Doc API error response for forgot password
 */
public class ErrorForgotPasswordResponse {
    /**
     * The field name must match the JSON key inside the response's "errors" object.
     */
    private String[] email;

    /**
     * Each message is followed by a space, e.g. ["a"] gives "a ". A missing key gives "".
     */
    public String getResponseInString() {
        String string = "";

        if (email != null) {
            for (String error : email) string += error + " ";
        }

        return string;
    }
}
