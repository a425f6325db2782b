package lib.sm.android.Gson;

/**
 * Wrapper for doc details API returns is successul and doc details
 */
public class DocData {
    /**
     * Parser returns null instead of an instance whose success is false, so callers never see
     * success false here.
     */
    public boolean success;
    public boolean limited;
    /**
     * Its textpages is only filled when parsed through getDocResponse, which registers
     * TextPagesDeserializer.
     */
    public Essay doc;
}
