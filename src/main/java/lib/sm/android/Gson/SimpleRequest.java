package lib.sm.android.Gson;

/**
 * Response of a request that only reports success
 */
public class SimpleRequest {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
