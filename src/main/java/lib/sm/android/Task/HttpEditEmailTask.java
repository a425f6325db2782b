/*
 * Submits an email change off the UI thread while a LoadingDialog with the submitting message is
 * shown. The old and new addresses are sent in request mode 1 to the change-email URL under the
 * names old_email and new_email. After the dialog closes, the response string goes unchanged to
 * the OnHttpTaskListener, so the listener decides what counts as success.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpEditEmailTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String oldEmail;
    private String newEmail;

    /**
     * Constructor
     */
    public HttpEditEmailTask(Context context, String oldEmail, String newEmail, OnHttpTaskListener onListener) {
        this.context = context;
        this.oldEmail = oldEmail;
        this.newEmail = newEmail;
        this.onListener = onListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.getInstance(context, R.string.progress_view_submitting_your_request_str);
        loadingDialog.show();
    }

    @Override
    public String doInBackground(String... params) {
        // The arguments after the URL alternate name and value, so each name must stay directly
        // before its value.
        return HttpTask.handleHttpRequest(1, UrlBuilder.CHANGE_EMAIL_URL, "old_email", oldEmail, "new_email", newEmail);
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
