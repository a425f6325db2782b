package lib.sm.android.Gson;

/**
 * One entry of the search response's "results" array
 */
public class SearchDocData {
    /**
     * Field names must match the JSON keys of each result.
     */
    private String title;
    private String sample;
    private String paperId;

    public String getTitle() {
        return title;
    }

    public String getSample() {
        return sample;
    }

    public String getPaperId() {
        return paperId;
    }
}
