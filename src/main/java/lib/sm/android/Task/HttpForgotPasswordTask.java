/*
 * Requests a password reset for one email address: the address is sent in request mode 1 to the
 * forgot-password URL under the name email. A LoadingDialog with the submitting message stays up
 * until the call returns. The response string is then handed unchanged to the OnHttpTaskListener.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpForgotPasswordTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String emailAddress;

    /**
     * Constructor
     */
    public HttpForgotPasswordTask(Context context, String emailAddress, OnHttpTaskListener onListener) {
        this.context = context;
        this.emailAddress = emailAddress;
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
        // The address comes from the constructor; any arguments passed to execute are not read.
        return HttpTask.handleHttpRequest(1, UrlBuilder.FORGOT_PASSWORD_URL, "email", emailAddress);
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
