/*
 * Fetches one page of the user's documents of a given type in request mode 0 without showing any
 * dialog. It hands the reply to OnListener together with that type, so a caller running several
 * types at once can tell which list the result belongs to.
 */
package lib.sm.android.Task;

import android.os.AsyncTask;

import lib.sm.android.Util.UrlBuilder;

public class HttpGetMyDocsTask extends AsyncTask<String, Integer, String> {

    // members
    private int myDocType;
    private int pageNumber;

    private OnListener onListener;

    public interface OnListener {
        void onFinishGetMyDocsTask(int docType, String result);
    }

    /**
     * Constructor
     */
    public HttpGetMyDocsTask(int myDocType, int pageNumber, OnListener onListener) {
        this.myDocType = myDocType;
        this.onListener = onListener;
        this.pageNumber = pageNumber;
    }

    @Override
    public String doInBackground(String... params) {
        return HttpTask.handleHttpRequest(0, UrlBuilder.getMyDocsUrl(myDocType, pageNumber));
    }

    @Override
    public void onPostExecute(String result) {

        // listening on finish of asynchronous task
        if (!isCancelled())
            this.onListener.onFinishGetMyDocsTask(myDocType, result);
    }
}
