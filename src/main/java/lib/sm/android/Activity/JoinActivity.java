/*
 * Registers a new account, either from a username, password and email form or through Facebook,
 * Twitter or Google sign-in, then loads the user's profile and closes the screen. The form goes
 * through handleSignUpRequest and executeSignUpTask. Each social route collects an id, email and
 * names and passes them to executeSocialLoginTask. Both routes end in handleFinishLogin, which
 * stores the login response in SmSession before handleRetrieveUserProfile reads the user id from
 * SessionPrefs. Results from the external sign-in screens come back through onActivityResult,
 * matched by request code, and the Facebook callback is registered in onCreate before any Facebook
 * login can start.
 */
package lib.sm.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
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
import lib.sm.android.Task.HttpSignUpTask;
import lib.sm.android.Task.HttpSocialLoginTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.AppLog;
import lib.sm.android.Util.AppWindow;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.StrUtils;
import lib.sm.android.View.OpenSansEditText;
import lib.sm.android.View.OpenSansTextView;
import lib.sm.android.View.SocialButtonsView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the form fields and the keyboard manager as fields because listeners and the profile
 * callback use them after onCreate returns.
 */
public class JoinActivity extends RootActivity {

    /**
     * onActivityResult checks for GOOGLE_SIGN_IN and TWITTER_LOGIN_REQUEST_CODE and passes every
     * other code to the Facebook callbackManager, so a new request code must not reuse these
     * values.
     */
    private static final int TWITTER_LOGIN_REQUEST_CODE = 1;
    private static final int GOOGLE_SIGN_IN = 4;
    private OpenSansEditText userNameEt;
    private OpenSansEditText passwordEt;
    private OpenSansEditText emailEt;
    /**
     * Created in onCreate; onActivityResult feeds it any result that is not a Google or Twitter
     * one, and that is how the Facebook login callback gets its result.
     */
    private CallbackManager callbackManager;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;
    /**
     * Built in onCreate; handleGoogleLogin uses it only when no Google account is already signed
     * in.
     */
    private GoogleSignInClient mGoogleSignInClient = null;
    private static final int REQUEST_CODE_SIGN_IN = 2;
    /**
     * Used to hide the keyboard before a form sign-up and again when the profile loads
     * successfully.
     */
    private InputMethodManager imm;
    public PackageManager packageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppWindow.setActionBarTitleFont(this);
        setContentView(R.layout.activity_join);
        getSupportActionBar().setElevation(0);

        // Each message is the whole text of its link, and the span offsets below are worked out
        // from it.
        String personalPolicyMsg  = getString(R.string.alert_dialog_privacy_policy_privacy_policy_str);
        String serviceTermsMsg   = getString(R.string.alert_dialog_privacy_policy_service_terms_str);


        TextView termsOfServiceTv = findViewById(R.id.txt_terms_of_service);
        TextView privacyPolicyTv = findViewById(R.id.txt_privacy_policy);
        // LinkMovementMethod is what makes the TextViews deliver taps to the ClickableSpans set
        // below; without it the links would not respond.
        termsOfServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString privacyPolicyLink = new SpannableString(personalPolicyMsg);

        SpannableString serviceTermsLink = new SpannableString(serviceTermsMsg);

        // Opens the policy page with ACTION_VIEW, so whichever app handles web links shows it.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studyhub.example/app/privacy.php"));
                startActivity(intent);
            }



        };
        ClickableSpan serviceTermsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studyhub.example/app/terms.php"));
                startActivity(intent);
            }


        };

        // Each message is searched for within itself, so for non-empty text the start is 0 and the
        // end is its length, and the whole text becomes one link; a 14-character message gives a
        // span from 0 to 14.
        int privacyStart= personalPolicyMsg.indexOf(getString(R.string.alert_dialog_privacy_policy_privacy_policy_str));
        int privacyEnd = privacyStart + getString(R.string.alert_dialog_privacy_policy_privacy_policy_str).length();

        int termsStart= serviceTermsMsg.indexOf(getString(R.string.alert_dialog_privacy_policy_service_terms_str));
        int termsEnd = termsStart + getString(R.string.alert_dialog_privacy_policy_service_terms_str).length();

        // The span is applied only when the search found a start index.
        if(privacyStart == -1){
        }
        else {
            privacyPolicyLink.setSpan(privacyPolicySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(termsStart == -1){
        }
        else {
            serviceTermsLink.setSpan(serviceTermsSpan, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        privacyPolicyTv.setText(privacyPolicyLink);
        termsOfServiceTv.setText(serviceTermsLink);


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        userNameEt = findViewById(R.id.sign_up_username_et);
        passwordEt = findViewById(R.id.sign_up_password_et);
        emailEt = findViewById(R.id.sign_up_email_et);
        // Pressing Enter in the email field submits the form. Only ACTION_DOWN is matched, so one
        // key press submits once rather than on both down and up, and returning true consumes the
        // key.
        emailEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    imm.hideSoftInputFromWindow(emailEt.getWindowToken(), 0);
                    handleSignUpRequest();
                    return true;
                }
                return false;

            }
        });

        OpenSansTextView signUpBtn = findViewById(R.id.sign_up_btn);
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imm.hideSoftInputFromWindow(emailEt.getWindowToken(), 0);
                handleSignUpRequest();
            }
        });

        SocialButtonsView socialBtns = findViewById(R.id.social_btns);
        socialBtns.setText(getString(R.string.social_btns_sign_up));
        socialBtns.setOnClickListener(new SocialButtonsView.OnClickListener() {
            public void onClick(int loginType) {
                // A social login starts only when HttpTask.isNetworkAvailableWithWarning returns
                // true.
                if (HttpTask.isNetworkAvailableWithWarning()){
                    handleSocialLogin(loginType);
                }
            }
        });

        OpenSansTextView signInBtn = findViewById(R.id.sign_up_to_sign_in_btn);
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSignInActivity();
            }
        });

        GaTracker.sendScreenView(R.string.screen_join);

        callbackManager = CallbackManager.Factory.create();

        // The Facebook callback is registered only when the Facebook app package is present;
        // handleSocialLogin checks the same condition before it starts a Facebook login.
        if (isFacebookAppInstalled()){
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // After login, a Graph "me" request asks asynchronously for the id, email and
                    // first and last names, and its JSON result goes to executeFacebookLoginTask.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            executeFacebookLoginTask(object);
                        }


                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, email, first_name, last_name");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                // A cancelled Facebook login leaves the screen unchanged, with no message.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    String appString = getString(R.string.app_name);
                    String msgString = JoinActivity.this.getString(R.string.common_facebook_email_login_error, appString);
                    Toast.makeText(JoinActivity.this, msgString, Toast.LENGTH_LONG).show();
                }
            });
            // Any Facebook access token already present is logged out when the screen is created.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }


        // Requesting the email matters because executeGoogleLoginTask rejects an account that has
        // no email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
     * As a side effect, each call also stores the PackageManager in the public field.
     */
    public boolean isFacebookAppInstalled() {
        try {
            packageManager = getApplicationContext().getPackageManager();
            packageManager.getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are matched first, then Twitter; anything else goes to the Facebook
        // callbackManager.
        if (requestCode == GOOGLE_SIGN_IN) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {

                // getResult throws ApiException when sign-in failed or was cancelled, which logs
                // the error and shows a generic toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                executeGoogleLoginTask(account);

            }catch (ApiException e) {
                AppLog.d("Exception caught while loggin in to Google account " + e.toString());
                Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();
            }

        }else if(requestCode == TWITTER_LOGIN_REQUEST_CODE){
            // On success the Twitter helper's session is logged out, then the returned user id and
            // screen name are used. The screen name goes in the first-name slot, and the email and
            // last name are empty strings.
            if (resultCode == T4JTwitterLoginActivity.RESULT_TWITTER_SUCCESS) {
                T4JTwitterLoginActivity.logOutOfTwitter(getApplicationContext());
                // When there is no result Intent, nothing is sent and no message is shown.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    executeSocialLoginTask(
                            HttpSocialLoginTask.TWITTER,
                            extras.getString("uri.twitter.userid"),
                            "",
                            extras.getString("uri.twitter.screenname"),
                            "");
                }

            }else if (resultCode == T4JTwitterLoginActivity.RESULT_TWITTER_FAILURE) {
                // A Twitter failure is only logged; the user sees no message.
                AppLog.d("TWITTER LOGIN FAIL");
            }
        }else {

            callbackManager.onActivityResult(requestCode, resultCode, data);

        }


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Checks the account, display name, email and id in that order. The first one that is null or
     * empty logs a message, shows a generic toast and stops before any request.
     */
    private void executeGoogleLoginTask(GoogleSignInAccount account) {
        if (account == null) {

            AppLog.d("GoogleSignInAccout is null!");
            Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();

        } else {
            String profileName = account.getDisplayName();
            if (profileName == null || profileName.isEmpty()) {

                AppLog.d("No display name!");
                Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();

                return;
            }


            // The name is split on single spaces and only the first two parts are kept: "Ada King
            // Lovelace" gives first name "Ada" and last name "King", and "Ada" alone gives an
            // empty last name.
            String[] strings = profileName.split(" ");
            int size = strings.length;
            String firstName = strings[0];
            String lastName = "";
            if (size >= 2) {
                lastName = strings[1];
            }


            String email = account.getEmail();

            if (email == null || email.isEmpty()) {

                AppLog.d("No email!");
                Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();

                return;
            }


            String userId = account.getId();
            if (userId == null || userId.isEmpty()) {

                AppLog.d("No user Id!");
                Toast.makeText(this, R.string.plus_generic_error, Toast.LENGTH_LONG).show();

                return;

            }
            executeSocialLoginTask(
                    HttpSocialLoginTask.GOOGLE_PLUS,
                    userId,
                    email,
                    firstName,
                    lastName
            );


        }


    }

    /**
     * JSONObject.getString throws JSONException when a field is missing, for example when no email
     * was returned, and the catch turns that into an error toast.
     */
    private void executeFacebookLoginTask(JSONObject object) {

        try {
            String userId = object.getString("id");
            String email = object.getString("email");
            String firstName = object.getString("first_name");
            String lastName = object.getString("last_name");
            if (email == null) {

                String appStr = getString(R.string.app_name);
                String msgStr = getString(R.string.facebook_email_login_error, appStr);
                Toast.makeText(this, msgStr, Toast.LENGTH_LONG).show();


            } else {
                executeSocialLoginTask(
                        HttpSocialLoginTask.FACEBOOK,
                        userId,
                        email,
                        firstName,
                        lastName
                );
            }


        } catch (JSONException e) {
            String appStr = getString(R.string.app_name);
            String msgStr = getString(R.string.common_facebook_email_login_error, appStr);
            Toast.makeText(this, msgStr, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Values are trimmed before checking. The checks run in order and only the first one that
     * fails is shown: first the empty fields, then the username length, then the password length,
     * then the email format.
     */
    private void handleSignUpRequest() {
        String username = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String email    = emailEt.getText().toString().trim();

        if (username.isEmpty() || password.isEmpty() || email.isEmpty()) {
            FragmentHandler.getSimpleDialogFragmentInstance(
                    "",
                    getResources().getString(R.string.join_fields_cant_empty_str))
                    .show(getSupportFragmentManager(), "SimpleDialogFragment");

        } else if (username.length() < 4) {
            FragmentHandler.getSimpleDialogFragmentInstance(
                    "",
                    getResources().getString(R.string.join_username_cant_less_than_four_str))
                    .show(getSupportFragmentManager(), "SimpleDialogFragment");
        } else if (password.length() < 6) {
            FragmentHandler.getSimpleDialogFragmentInstance(
                    "",
                    getResources().getString(R.string.common_password_cant_less_than_six_str))
                    .show(getSupportFragmentManager(), "SimpleDialogFragment");
        } else if (!StrUtils.isValidEmail(email)) {
            FragmentHandler.getSimpleDialogFragmentInstance(
                    "",
                    getResources().getString(R.string.join_email_not_form_str))
                    .show(getSupportFragmentManager(), "SimpleDialogFragment");
        } else {
            executeSignUpTask(username, password, email);
        }
    }

    private void executeSignUpTask(String username, String password, String email) {
        // The analytics event is sent before the network check, so it is recorded even when no
        // request follows.
        GaTracker.sendEvent(R.string.cat_sign_up, R.string.action_classic, R.string.label_native_account);
        if (HttpTask.isNetworkAvailableWithWarning()){
            // The sign-up response goes to handleFinishLogin, the same handler the social logins
            // use.
            HttpSignUpTask task =new HttpSignUpTask(
                    this, username, password, email, new OnHttpTaskListener(){
                @Override
                public void onFinishTask(String response) {
                    handleFinishLogin(response);
                }
            });
            task.execute();
        }

    }



    /**
     * This method does no network check of its own; the social button click checks the network
     * before any social flow starts.
     */
    private void executeSocialLoginTask(int loginType, String userId, String email, String firstName, String lastName){
        HttpSocialLoginTask task =new HttpSocialLoginTask(
                this,
                loginType,
                userId,
                email,
                firstName,
                lastName,
                new OnHttpTaskListener() {
                    @Override
                    public void onFinishTask(String response) {
                        handleFinishLogin(response);
                    }
                });
        task.execute();
    }

    /**
     * A null parse result means the login failed; the error text is then taken from the same
     * response and shown as a toast.
     */
    private void handleFinishLogin(String response) {
        Parser parser = Parser.getInstance();
        LoginResponse loginResponse = parser.getLoginResponse(response);
        if (loginResponse == null) {
            String errorMsg = parser.getLoginErrorResponseInString(response);
            PopOut.toastMsg(errorMsg);
        } else {
            // The login response is stored in the session before the profile request, which runs
            // only after a successful login.
            SmSession.setLoginResponse(loginResponse);
            handleRetrieveUserProfile();
        }
    }

    private void handleRetrieveUserProfile() {
        // The user id is read from session preferences with an empty default.
        String userId = SessionPrefs.getInstance().getString("buenastareas.user.id", "");
        HttpGetUserProfileTask task = new HttpGetUserProfileTask(this, userId, new OnHttpTaskListener() {
            @Override
            public void onFinishTask(String response) {
                UserProfileResponse userProfileResponse = Parser.getInstance().getUserProfileResponse(response);
                // A null response or one without a user counts as failure: the session is closed
                // and the screen stays open.
                if (userProfileResponse == null || userProfileResponse.user == null) {
                    PopOut.toastMsg(R.string.app_default_error_msg_str);
                    SmSession.close();
                } else {
                    // The profile's email and user type are saved to session preferences before
                    // the screen closes.
                    SessionPrefs.getInstance().putString("buenastareas.user.email", userProfileResponse.user.email);
                    SessionPrefs.getInstance().putString("buenastareas.user.type", userProfileResponse.user.userType);


                    imm.hideSoftInputFromWindow(emailEt.getWindowToken(), 0);
                    // The screen closes only after both the login and the profile request have
                    // succeeded.
                    finish();
                }
            }
        });
        task.execute();
    }

    private void handleSocialLogin(int loginType) {


        // The login type comes from SocialButtonsView; any type not listed here is ignored.
        switch (loginType) {
            case HttpSocialLoginTask.FACEBOOK:

                if (isFacebookAppInstalled()){
                    GaTracker.sendEvent(R.string.cat_sign_up, R.string.action_facebook, R.string.label_sso);
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));


                } else {
                    // Without the Facebook app, the user sees a short toast and no login starts.
                    Toast.makeText(this, "Facebook app not installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case HttpSocialLoginTask.TWITTER:

                GaTracker.sendEvent(R.string.cat_sign_up, R.string.action_facebook, R.string.label_sso);
                handleTwitterLogin();

                break;
            case HttpSocialLoginTask.GOOGLE_PLUS:
                GaTracker.sendEvent(R.string.cat_sign_up, R.string.action_facebook, R.string.label_sso);
                handleGoogleLogin();


                break;
            default:
                break;
        }
    }

    /**
     * The login screen starts only when the Twitter helper reports it is not connected; if it is
     * already connected, nothing happens.
     */
    private void handleTwitterLogin() {
        if (!T4JTwitterLoginActivity.isConnected(this)) {
            Intent intent = new Intent(this, T4JTwitterLoginActivity.class);
            // Set the consumer key and secret as Intent extra parameter
            intent.putExtra("twitter_consumer_key", getString(R.string.twitter_consumer_key));
            // The consumer key and secret come from string resources and are passed to the login
            // screen as Intent extras.
            intent.putExtra("twitter_consumer_secret", getString(R.string.twitter_consumer_secret));
            // Start the Authentication activity
            startActivityForResult(intent, TWITTER_LOGIN_REQUEST_CODE);
        }
    }

    private void handleGoogleLogin() {

        // An account that is already signed in is reused directly without showing the picker;
        // otherwise the sign-in Intent is started with GOOGLE_SIGN_IN.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {

            executeGoogleLoginTask(account);

        } else {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        }
    }

    private void startSignInActivity() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivity(intent);
        // Calling finish removes this screen, so pressing Back from the sign-in screen does not
        // come back to it.
        finish();
    }
}
