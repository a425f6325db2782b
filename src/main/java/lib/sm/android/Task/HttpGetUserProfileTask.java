package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.UserProfileResponse;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

/**
 * Loads the profile for userId behind a loading dialog and stores the agreement accepted date in
 * SessionPrefs.
 */
public class HttpGetUserProfileTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;
    private String userId;

    /**
     * Constructor
     */
    public HttpGetUserProfileTask(Context context, String userId, OnHttpTaskListener onListener) {
        this.context = context;
        this.userId = userId;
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
        return HttpTask.handleHttpRequest(0, UrlBuilder.getUserProfileUrl(userId));
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // save agreement to the settings
        Parser parser = Parser.getInstance();
        UserProfileResponse userProfileResponse = parser.getUserProfileResponse(result);
        // Saved before the listener runs, so the listener can already read the stored agreement
        // date. A failed request or a profile without user or meta leaves the stored date as it is.
        if (userProfileResponse != null && userProfileResponse.user != null && userProfileResponse.user.meta != null) {
            SessionPrefs.getInstance().putString("buenastareas.user.meta.agreementAcceptedDate", userProfileResponse.user.meta.agreementAcceptedDate);
        }

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
