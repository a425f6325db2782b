/*
 * Registers a new account off the UI thread: the username, password and email are sent in request
 * mode 1 to the sign-up URL as the pairs username, password and email. A LoadingDialog with the
 * submitting message stays up for the call. After the dialog closes, the response string goes
 * unchanged to the OnHttpTaskListener.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpSignUpTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String userName;
    private String password;
    private String email;

    /**
     * Constructor
     */
    public HttpSignUpTask(Context context, String userName, String password, String email, OnHttpTaskListener onListener) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.email = email;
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
        // The arguments after the URL alternate name and value, so the six values must stay in
        // this order.
        return HttpTask.handleHttpRequest(1, UrlBuilder.SIGN_UP_URL, "username", userName, "password", password, "email", email);
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
