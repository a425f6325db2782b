/*
 * Runs a search in request mode 0 against the URL built from the term and type, with no dialog.
 * The reply goes to OnListener together with the same term and type, so the caller can check
 * whether it still matches the current search before showing it.
 */
package lib.sm.android.Task;

import android.os.AsyncTask;

import lib.sm.android.Util.UrlBuilder;

public class HttpSearchTask extends AsyncTask<String, Integer, String> {

    // members
    private int searchType;
    private String searchTerm;

    private OnListener onListener;

    public interface OnListener {
        void onFinishSearchTask(String searchTerm, int searchType, String result);
    }

    /**
     * Constructor
     */
    public HttpSearchTask(String searchTerm, int searchType, OnListener onListener) {
        this.searchTerm = searchTerm;
        this.searchType = searchType;
        this.onListener = onListener;
    }

    @Override
    public String doInBackground(String... params) {
        return HttpTask.handleHttpRequest(0, UrlBuilder.getSearchUrl(searchTerm, searchType));
    }

    @Override
    public void onPostExecute(String result) {

        // listening on finish of asynchronous task
        if (!isCancelled())
            this.onListener.onFinishSearchTask(searchTerm, searchType, result);
    }
}
