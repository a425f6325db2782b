/*
 * Signs a user in off the UI thread: the username and password are sent in request mode 1 to the
 * login URL as the pairs username and password. A LoadingDialog with the signing-in message stays
 * up meanwhile. The raw response string is then passed to the OnHttpTaskListener, which has to
 * read the outcome from it.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpLoginTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String userName;
    private String password;

    /**
     * Constructor
     */
    public HttpLoginTask(Context context, String userName, String password, OnHttpTaskListener onListener) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.onListener = onListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.getInstance(context, R.string.progress_view_signing_in_str);
        loadingDialog.show();
    }

    @Override
    public String doInBackground(String... params) {
        // The arguments after the URL alternate name and value; the values come from the
        // constructor, not from params.
        return HttpTask.handleHttpRequest(1, UrlBuilder.LOGIN_URL, "username", userName, "password", password);
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
