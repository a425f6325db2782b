/*
 * Signs in through a social provider: the provider code chosen at construction selects which
 * fields are sent in request mode 1 to the social-login URL. A LoadingDialog with the signing-in
 * message covers the call. After the dialog closes, the result is passed to the
 * OnHttpTaskListener.
 */
package lib.sm.android.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.buenastareas.android.R;

import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.LoadingDialog;

public class HttpSocialLoginTask extends AsyncTask<String, Integer, String> {

    // social login type
    public static final int FACEBOOK = 0;
    public static final int TWITTER = 1;
    public static final int GOOGLE_PLUS = 2;

    // members
    private Context context;
    private LoadingDialog loadingDialog;

    // listener variables
    private OnHttpTaskListener onListener;

    private int provider;
    private String id;
    private String email;
    private String firstName;
    private String lastName;

    /**
     * Constructor
     */
    public HttpSocialLoginTask(Context context, int provider, String id, String email, String firstName, String lastName, OnHttpTaskListener onListener) {
        this.context = context;
        this.provider = provider;
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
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

        switch (provider) {

            case FACEBOOK:
                return HttpTask.handleHttpRequest(1, UrlBuilder.SOCIAL_LOGIN_URL, "provider", "facebook", "id", id, "email", email, "first_name",  firstName, "last_name", lastName);

            case TWITTER:
                // Twitter sends only id plus the firstName field under screen_name; email and
                // lastName are not sent.
                return HttpTask.handleHttpRequest(1, UrlBuilder.SOCIAL_LOGIN_URL, "provider", "twitter", "id", id, "screen_name",  firstName);

            case GOOGLE_PLUS:
                // Google uses given_name and family_name for the two name fields, where Facebook
                // uses first_name and last_name.
                return HttpTask.handleHttpRequest(1, UrlBuilder.SOCIAL_LOGIN_URL, "provider", "google", "id", id, "email", email, "given_name",  firstName, "family_name", lastName);

            default:
                break;
        }

        // Reached for any provider other than the three constants; onPostExecute then passes null
        // to the listener, so listeners must handle a null result.
        return null;
    }

    @Override
    public void onPostExecute(String result) {

        // dismiss loading view
        loadingDialog.dismiss();

        // listening on finish of asynchronous task
        this.onListener.onFinishTask(result);
    }
}
