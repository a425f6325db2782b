/*
 * Sends a request in mode 1 to the saved-document URL built from the docId given to the
 * constructor, and ignores the execute arguments. A LoadingDialog with the submitting message
 * stays up for the whole call. After the dialog is dismissed, the raw response string is handed
 * unchanged to the OnHttpTaskListener on the UI thread.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpAddToFavoriteTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    private OnHttpTaskListener onListener;
    private String docId;

    /**
     * Constructor
     */
    public HttpAddToFavoriteTask(Context context, String docId, OnHttpTaskListener onListener) {
        this.context = context;
        this.onListener = onListener;
        this.docId = docId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.getInstance(context, R.string.progress_view_submitting_your_request_str);
        // It is shown before doInBackground starts and dismissed in onPostExecute, so it spans the
        // whole request.
        loadingDialog.show();
    }

    @Override
    public String doInBackground(String... params) {
        return HttpTask.handleHttpRequest(1, UrlBuilder.getApiSavedDocUrl(docId));
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
