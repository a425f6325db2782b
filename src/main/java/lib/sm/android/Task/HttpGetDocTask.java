/*
 * Loads one document off the UI thread: it requests, in mode 0, the document URL built from docId,
 * 1 and Const.DEFAULT_NUM_PAGE_LOAD. A LoadingDialog with the loading message stays up until the
 * reply arrives. The reply string is then given to the OnHttpTaskListener.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.Const;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpGetDocTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private String docId;
    private OnHttpTaskListener onListener;

    /**
     * Constructor
     */
    public HttpGetDocTask(Context context, String docId, OnHttpTaskListener onListener) {
        this.context = context;
        this.docId = docId;
        this.onListener = onListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.getInstance(context, R.string.progress_view_loading_str);
        loadingDialog.show();
    }

    @Override
    public String doInBackground(String... params) {
        // Only docId varies; the other two URL arguments are fixed, so every run of this task asks
        // for the same 1 and default count.
        return HttpTask.handleHttpRequest(0, UrlBuilder.getDocUrl(docId, 1, Const.DEFAULT_NUM_PAGE_LOAD));
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
