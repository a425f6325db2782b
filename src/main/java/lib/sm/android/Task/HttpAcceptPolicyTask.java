/*
 * Runs a two-step request off the UI thread while a non-cancelable progress dialog covers the
 * screen. It fetches the user profile for the id in params[1], parses it with Gson, and posts that
 * user's atoken as a one-field JSON body to the URL in params[0]. After the dialog is dismissed,
 * the reply goes to the hosting context through OnListener, or an empty string if any step threw.
 */
package lib.sm.android.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.buenastareas.android.R;
import com.google.gson.Gson;

import lib.sm.android.Gson.UserProfileResponse;
import lib.sm.android.Util.UrlBuilder;

public class HttpAcceptPolicyTask extends AsyncTask<String, Integer, String> {

    // members
    private Context context;
    private ProgressDialog progressDialog;

    private OnListener onListener;

    public interface OnListener {
        void onFinishHttpAcceptPolicyTask(String response);
    }

    /**
     * Constructor
     */
    public HttpAcceptPolicyTask(Context context) {
        this.context = context;
        // The context must implement OnListener, or this cast throws ClassCastException when the
        // task is built.
        this.onListener = (OnListener) context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // configure progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.progress_view_submitting_your_request_str));
        // Only onPostExecute closes the dialog, so the user cannot back out while either request
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public String doInBackground(String... params) {

        try {

            // getting user profile json file
            String userProfileStr = HttpTask.handleHttpRequest(0,
                    UrlBuilder.getUserProfileUrl(params[1]));

            // parsing user profile
            Gson gson = new Gson();
            // If the profile is null or has no user, this line or the atoken access below throws,
            // and the catch turns that into an empty result.
            UserProfileResponse userProfileResponse = gson.fromJson(userProfileStr, UserProfileResponse.class);

            Log.d("response", userProfileResponse.toString());

            /** Building post data from atoken **/
            String postData = "{\"atoken\":\"" + userProfileResponse.user.atoken + "\"}";

            // return string for post accept request
            return HttpTask.handleHttpRequest(1, params[0], postData);


        } catch (Exception e) {
            Log.d("Error: ", e.getMessage());
        }

        // Reached only after an exception, so the listener gets "" and never null.
        return "";
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        progressDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishHttpAcceptPolicyTask(result);
    }
}
