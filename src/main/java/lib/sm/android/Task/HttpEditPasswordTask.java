/*
 * Submits a password change off the UI thread while a LoadingDialog with the submitting message is
 * shown. Both passwords are sent in request mode 1 to the change-password URL under old_password
 * and new_password. After the dialog closes, the response string is passed as is to the
 * OnHttpTaskListener, which must interpret it.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpEditPasswordTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String oldPassword;
    private String newPassword;

    /**
     * Constructor
     */
    public HttpEditPasswordTask(Context context, String oldPassword, String newPassword, OnHttpTaskListener onListener) {
        this.context = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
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
        // The arguments after the URL alternate name and value; swapping any pair would send a
        // value under the wrong name.
        return HttpTask.handleHttpRequest(1, UrlBuilder.CHANGE_PASSWORD_URL, "old_password", oldPassword, "new_password", newPassword);
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
