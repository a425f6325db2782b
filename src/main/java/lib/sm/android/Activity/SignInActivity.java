/*
 * Lets a user sign in with a username and password or through Facebook, Twitter or Google, and
 * closes the screen once the account profile is loaded. Every route ends in an HTTP login task
 * whose listener calls triggerFinishLogin. handleFinishLogin stores the parsed login response in
 * SmSession and then fetches the profile, saving email and user type to SessionPrefs before
 * finish(). The Facebook callback manager and the Google client are built in onCreate, so the
 * social handlers rely on onCreate having run. Results from the Google, Twitter and
 * forgot-password screens arrive in onActivityResult keyed by request code, and any other code is
 * passed to the Facebook callback manager.
 */
package lib.sm.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.buenastareas.android.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import lib.sm.android.Frag.FragmentHandler;
import lib.sm.android.Gson.LoginResponse;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.UserProfileResponse;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Task.HttpGetUserProfileTask;
import lib.sm.android.Task.HttpLoginTask;
import lib.sm.android.Task.HttpSocialLoginTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.AppLog;
import lib.sm.android.Util.AppWindow;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.PopOut;
import lib.sm.android.View.OpenSansEditText;
import lib.sm.android.View.SocialButtonsView;

import org.json.JSONException;
import org.json.JSONObject;

// ------------------------------------------------------------------------------------------------
public class SignInActivity extends RootActivity {
    /**
     * A RESULT_OK returned under this code sends the user on to the join screen.
     */
    public static final int               FORGOT_PASSWORD_REQUEST_CODE = 4;
    //---------------------------------------------------------------------------------------------
    private static final int              TWITTER_LOGIN_REQUEST_CODE = 1;
    /**
     * onActivityResult tests this code before any other.
     */
    private static final int              GOOGLE_SIGN_IN             = 5;
    private static final int              REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;
    private static final int              REQUEST_CODE_SIGN_IN       = 2;
    /**
     * Assigned on each call to isFacebookAppInstalled and null until the first call.
     */
    public PackageManager packageManager        = null;

    /**
     * Read and trimmed in handleLogIn.
     */
    private OpenSansEditText userNameEt;
    /**
     * Its window token is also used to hide the keyboard, both on submit and before finishing
     * after a successful profile load.
     */
    private OpenSansEditText passwordEt;
    /**
     * Obtained in onCreate; only used to hide the soft keyboard.
     */
    private InputMethodManager imm;
    /**
     * Created in onCreate; receives the Facebook login results that onActivityResult forwards to
     * it.
     */
    private CallbackManager callbackManager;
    /**
     * Built in onCreate with the email scope; handleGoogleLogin uses it for the sign-in intent
     * when no account is cached.
     */
    private GoogleSignInClient mGoogleSignInClient = null;

    // ---------------------------------------------------------------------------------------------
    // Private functions
    // ---------------------------------------------------------------------------------------------
    private void executeFacebookLoginTask(JSONObject result) {
        // getString throws JSONException when a field is absent, so a Graph response that lacks an
        // email or a name ends in the catch, which shows the error toast and makes no server call.
        try {
            String id = result.getString("id");
            String email = result.getString("email");
            String firstName = result.getString("first_name");
            String lastName = result.getString("last_name");
            if (email == null) {
                Toast.makeText(this,
                        getString(R.string.facebook_email_login_error,
                                getString(R.string.app_name)),
                        Toast.LENGTH_LONG)
                        .show();
            } else {
                // The Facebook id, email and names go to the shared social login task, whose
                // result ends in handleFinishLogin.
                executeSocialLoginTask(HttpSocialLoginTask.FACEBOOK, id, email, firstName, lastName);
            }
        } catch (JSONException e) {
            Toast.makeText(this,
                    getString(R.string.common_facebook_email_login_error, getString(R.string.app_name)),
                    Toast.LENGTH_LONG).show();
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void executeGoogleLoginTask(GoogleSignInAccount acct) {
        // A missing account, display name, email or id each logs a line, shows the same generic
        // error toast and returns without a server call.
        if (acct == null) {
            AppLog.d("GoogleSignInAccout is null!");
            Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();
            return;
        }

        String name = acct.getDisplayName();
        String firstName;
        String lastName = "";
        if (name == null || name.isEmpty()) {
            AppLog.d("No display name!");
            Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();
            return;
        } else {
            // Splits once at the first space. "Ana María López" gives first name "Ana" and last
            // name "María López", and "Ana" alone leaves the last name empty.
            String[] nameParts = name.split(" ", 2);
            firstName = nameParts[0];
            if (nameParts.length >= 2) {
                lastName = nameParts[1];
            }
        }

        String email = acct.getEmail();
        if (email == null || email.isEmpty()) {
            AppLog.d("No email!");
            Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();
            return;
        }

        String userId = acct.getId();
        if (userId == null || userId.isEmpty()) {
            AppLog.d("No user Id!");
            Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();
            return;
        }

        executeSocialLoginTask(HttpSocialLoginTask.GOOGLE_PLUS, userId, email, firstName, lastName);
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void executeLoginTask(String username, String password) {
        // The classic-login event is sent before the network check, so it is recorded even when
        // the attempt stops for lack of network.
        GaTracker.sendEvent(R.string.cat_log_in,
                R.string.action_classic,
                R.string.label_native_account);

        // When this returns false the attempt ends here and no task is created.
        if (HttpTask.isNetworkAvailableWithWarning()) { // Network OK?
            OnHttpTaskListener listener = new OnHttpTaskListener() {
                @Override
                public void onFinishTask(String result) {
                    triggerFinishLogin(SignInActivity.this,
                            result);
                }
            };

            // Runs asynchronously; its listener hands the raw server response to
            // triggerFinishLogin.
            new HttpLoginTask(SignInActivity.this,
                    username,
                    password,
                    listener).execute();
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void executeSocialLoginTask(int platform,
                                        String id, String email,
                                        String firstName, String lastName) {
        // Uses the same listener as the password login, so all four login routes share
        // handleFinishLogin.
        OnHttpTaskListener listener = new OnHttpTaskListener() {
            @Override
            public void onFinishTask(String result) {
                triggerFinishLogin(SignInActivity.this,
                        result);
            }
        };

        new HttpSocialLoginTask(SignInActivity.this,
                platform,
                id, email,
                firstName, lastName,
                listener).execute();
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleFinishLogin(String response) {
        Parser parser = Parser.getInstance();
        // A null parse result is taken as a failed login, and the toast message is read from the
        // same response text.
        LoginResponse lr = parser.getLoginResponse(response);

        if (lr == null) {
            String errorMsg = parser.getLoginErrorResponse(response);
            PopOut.toastMsg(errorMsg);
        } else {
            // The login response is stored before the profile request, which reads the user id
            // from SessionPrefs under "buenastareas.user.id". If that key is unset, the request
            // goes out with an empty id.
            SmSession.setLoginResponse(lr);

            handleRetrieveUserProfile();
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleGoogleLogin() {
        // A cached Google account skips the sign-in UI and goes straight to the server login.
        // Otherwise the sign-in intent's result comes back through onActivityResult under
        // GOOGLE_SIGN_IN.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            executeGoogleLoginTask(account);
        } else {
            Intent i = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(i, GOOGLE_SIGN_IN);
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleLogIn() {
        // The keyboard is hidden before validation, so it closes even when a dialog follows.
        imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
        // Both fields are trimmed before any check, so surrounding spaces never reach the server
        // and " ab " counts as two characters.
        String username = userNameEt.getText()
                .toString()
                .trim();
        String password = passwordEt.getText().toString().trim();

        // Checks run in order and only the first failure is shown: an empty field, then a username
        // under 3 characters, then a password under 6. For example, "jo" with "secret1" fails the
        // username rule, and "joan" with "abc" fails the password rule.
        if (username.isEmpty() || password.isEmpty()) {
            FragmentHandler.getSimpleDialogFragmentInstance("",
                    getResources()
                            .getString(R.string.sign_in_fields_cant_empty_str))
                    .show(getSupportFragmentManager(),
                            "SimpleDialogFragment");
        } else if(username.length() < 3){
            FragmentHandler.getSimpleDialogFragmentInstance("",
                    getResources()
                            .getString(R.string.sign_in_username_cant_less_than_three_str))
                    .show(getSupportFragmentManager(),"SimpleDialogFragment");

        } else if(password.length() < 6){
            FragmentHandler.getSimpleDialogFragmentInstance("",
                    getResources()
                            .getString(R.string.common_password_cant_less_than_six_str))
                    .show(getSupportFragmentManager(),"SimpleDialogFragment");

        } else {
            executeLoginTask(username, password);
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleRetrieveUserProfile() {
        String id = SessionPrefs.getInstance()
                .getString("buenastareas.user.id", "");
        new HttpGetUserProfileTask(SignInActivity.this,
                id,
                new OnHttpTaskListener() {
                    @Override
                    public void onFinishTask(String result) {
                        UserProfileResponse upr = Parser.getInstance()
                                .getUserProfileResponse(result);
                        // A missing profile or user object shows the default error and closes the
                        // session that handleFinishLogin opened, leaving the user on this screen.
                        if (upr == null || upr.user == null) {
                            PopOut.toastMsg(R.string.app_default_error_msg_str);
                            SmSession.close();
                        } else {
                            // Email and user type are both stored before finish(), so they are
                            // saved by the time the screen closes.
                            SessionPrefs.getInstance()
                                    .putString("buenastareas.user.email",
                                            upr.user.email);
                            SessionPrefs.getInstance()
                                    .putString("buenastareas.user.type",
                                            upr.user.userType);

                            // Dismiss the keyboard before finishing
                            imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);

                            finish();
                        }
                    }
                })
                .execute();
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleSocialLogin(int platform) {
        // A platform value outside the three cases does nothing.
        switch (platform) {
            case HttpSocialLoginTask.FACEBOOK:
                // Without the Facebook app, only a short toast is shown and no analytics event is
                // sent.
                if (isFacebookAppInstalled()){
                    GaTracker.sendEvent(R.string.cat_log_in,
                            R.string.action_facebook,
                            R.string.label_sso);

                    // Asks for email and public profile. The result returns through
                    // onActivityResult to callbackManager and then to the callback registered in
                    // onCreate.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
                }else{
                    Toast.makeText(SignInActivity.this, R.string.error_facebook_app_not_installed,Toast.LENGTH_SHORT).show();
                }
                break;
            case HttpSocialLoginTask.TWITTER:
                GaTracker.sendEvent(R.string.cat_log_in,
                        R.string.action_twitter,
                        R.string.label_sso);
                handleTwitterLogin();
                break;
            case HttpSocialLoginTask.GOOGLE_PLUS:
                GaTracker.sendEvent(R.string.cat_log_in,
                        R.string.action_google_plus,
                        R.string.label_sso);

                handleGoogleLogin();
                break;
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    private void handleTwitterLogin() {
        // When already connected, nothing is started and no login follows. Otherwise the login
        // screen gets the consumer key and secret from string resources and reports back under
        // TWITTER_LOGIN_REQUEST_CODE.
        if (!T4JTwitterLoginActivity.isConnected(SignInActivity.this)) {
            Intent twitterLoginIntent = new Intent(SignInActivity.this,
                    T4JTwitterLoginActivity.class);
            twitterLoginIntent.putExtra("twitter_consumer_key", getString(R.string.twitter_consumer_key));
            twitterLoginIntent.putExtra("twitter_consumer_secret", getString(R.string.twitter_consumer_secret));
            startActivityForResult(twitterLoginIntent, TWITTER_LOGIN_REQUEST_CODE);
        }
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    /**
     * Start a {@link lib.sm.android.Activity.ForgotPasswordActivity}.
     */
    private void startForgotPasswordActivity() {
        GaTracker.sendEvent(R.string.cat_log_in,
                R.string.action_forgot_password,
                R.string.label_native_account);

        // Started for a result so that a RESULT_OK from it can open the join screen.
        startActivityForResult(new Intent(this, ForgotPasswordActivity.class),
                               FORGOT_PASSWORD_REQUEST_CODE);
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    /**
     * Start join activity and finish sign in activity.
     */
    private void startJoinActivity() {
        // The join screen replaces this one, and finish() drops sign-in from the back stack.
        Intent intent = new Intent(this, JoinActivity.class);
        startActivity(intent);

        finish();
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    // Public functions
    // ---------------------------------------------------------------------------------------------
    public boolean isFacebookAppInstalled(){
        // getPackageInfo throws NameNotFoundException when the Facebook app package is absent,
        // leaving the flag false; a found package sets it true.
        boolean app_installed = false;
        try
        {
            packageManager = getApplicationContext().getPackageManager();
            packageManager.getPackageInfo("com.facebook.katana", 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
        }
        return app_installed;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException for a failed or cancelled Google sign-in, which becomes
        // the generic error toast.
        if(requestCode == GOOGLE_SIGN_IN){
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = result.getResult(ApiException.class);
                executeGoogleLoginTask(account);
            } catch (ApiException e) {
                AppLog.d("Exception caught while loggin in to Google account " + e.toString());
                Toast.makeText(SignInActivity.this,
                        R.string.plus_generic_error,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            if (requestCode == TWITTER_LOGIN_REQUEST_CODE) {
                // On success the Twitter session is logged out at once. The user id and screen
                // name are then sent as a social login with an empty email and last name, with the
                // screen name in the first-name slot. A null intent sends nothing.
                if (resultCode == T4JTwitterLoginActivity.RESULT_TWITTER_SUCCESS) {
                    T4JTwitterLoginActivity.logOutOfTwitter(getApplicationContext());
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        executeSocialLoginTask(HttpSocialLoginTask.TWITTER,
                                extras.getString("uri.twitter.userid"),
                                "",
                                extras.getString("uri.twitter.screenname"),
                                "");
                    }
                } else if (resultCode == T4JTwitterLoginActivity.RESULT_TWITTER_FAILURE) {
                    AppLog.d("TWITTER LOGIN FAIL");
                }
            } else if (requestCode == FORGOT_PASSWORD_REQUEST_CODE) {
                // Any result other than RESULT_OK leaves the sign-in screen as it is.
                if (resultCode == RESULT_OK) {
                    startJoinActivity();
                }
            } else {
                // Every other request code, including the one from the Facebook login, goes to the
                // Facebook callback manager.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    // - public functions
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppWindow.setActionBarTitleFont(this);
        setContentView(R.layout.activity_sign_in);

        // Zero elevation removes the action bar shadow.
        getSupportActionBar().setElevation(0);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        userNameEt = findViewById(R.id.sign_in_username_et);

        passwordEt = findViewById(R.id.sign_in_password_et);
        passwordEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down submits, and returning true consumes the event. Key-up and
                // other keys return false and are handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    triggerLogIn(SignInActivity.this);
                    return true;
                }

                return false;
            }
        });

        SocialButtonsView socialBtnsView = findViewById(R.id.social_btns);
        // Every platform button is gated by the network check, so no social flow starts offline.
        socialBtnsView.setOnClickListener(new SocialButtonsView.OnClickListener() {
            @Override
            public void onClick(int platform) {
                // Network OK?
                if (HttpTask.isNetworkAvailableWithWarning()) {
                    triggerSocialLogin(SignInActivity.this, platform);
                }
            }
        });

        findViewById(R.id.sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerLogIn(SignInActivity.this);
            }
        });

        findViewById(R.id.forgot_pw_join_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerForgotPassword(SignInActivity.this);
            }
        });

        findViewById(R.id.sign_in_to_sign_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerJoin(SignInActivity.this);
            }
        });

        GaTracker.sendScreenView(R.string.screen_sign_in);
        // Created whether or not the Facebook app is present, because onActivityResult forwards
        // unknown codes to it in every case.
        callbackManager = CallbackManager.Factory.create();
        if (isFacebookAppInstalled()) {

            // The callback is registered only when the Facebook app is installed, matching the
            // check in handleSocialLogin.
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            // On success, a Graph "me" request fetches the id, email and names
                            // asynchronously, and its JSON goes to executeFacebookLoginTask.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                final JSONObject jsonObject,
                                                final GraphResponse response) {
                                            triggerFacebookLogin(SignInActivity.this, jsonObject);
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id, email, first_name, last_name");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        // Cancelling does nothing, so the screen stays ready for another attempt.
                        @Override
                        public void onCancel() {
                        }

                        // Facebook errors show the same toast as a Graph response missing a field.
                        @Override
                        public void onError(final FacebookException exception) {

                            String appName = getString(R.string.app_name);
                            String errorMsg =
                                    getString(R.string.common_facebook_email_login_error,
                                            appName);
                            Toast.makeText(SignInActivity.this,
                                    errorMsg,
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

            // Any existing Facebook token is logged out, so each visit starts without a live
            // Facebook login.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }


        // Requests the email because executeGoogleLoginTask rejects accounts without one.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }
    // - public functions
    // ---------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button finishes the screen without signing in.
            case android.R.id.home: // app icon in action bar clicked
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    // - public functions
    // ---------------------------------------------------------------------------------------------
    // Trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerLogIn(SignInActivity that) {
        that.handleLogIn();
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerSocialLogin(SignInActivity that, int platform) {
        that.handleSocialLogin(platform);
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerForgotPassword(SignInActivity that) {
        that.startForgotPasswordActivity();
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerJoin(SignInActivity that) {
        that.startJoinActivity();
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerFacebookLogin(SignInActivity that, JSONObject result) {
        that.executeFacebookLoginTask(result);
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void triggerFinishLogin(SignInActivity that, String result) {
        that.handleFinishLogin(result);
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    // Getter functions
    // ---------------------------------------------------------------------------------------------
    public static OpenSansEditText getPasswordEt(SignInActivity that) {
        // Static access to the password field of the given instance.
        return that.passwordEt;
    }
    // - getter functions
    // ---------------------------------------------------------------------------------------------
    public static InputMethodManager getImm(SignInActivity that) {
        // Static access to the keyboard manager set in onCreate; null before onCreate runs.
        return that.imm;
    }
    // - getter functions
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onStart() {
        // Only defers to RootActivity; no sign-in state is set up or torn down here.
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();

    }
}
// -------------------------------------------------------------------------------------------------
