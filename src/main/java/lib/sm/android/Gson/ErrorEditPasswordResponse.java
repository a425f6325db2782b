package lib.sm.android.Gson;

/**
 * Doc API error response for edit password
 */
public class ErrorEditPasswordResponse {
    /**
     * The field name must match the JSON key inside the response's "errors" object.
     */
    private String[] old_password;

    /**
     * Each message is followed by a space, e.g. ["a","b"] gives "a b ". A missing key gives "".
     */
    public String getResponseInString() {
        String string = "";

        if (old_password != null) {
            for (String error : old_password) string += error + " ";
        }

        return string;
    }
}
