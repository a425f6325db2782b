/*
 * Gson target pairing a success flag with the array of search result entries.
 */
package lib.sm.android.Gson;

public class SearchDocResult {
    public boolean success;
    public SearchDocData[] results;
}
