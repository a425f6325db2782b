/*
 * Builds the home menu, swapping the sign-in and join buttons for my-docs and settings once a
 * session exists, and for a logged-in user whose stored agreement-accepted date is missing or
 * older than a fixed cutoff, shows a bottom sheet that cannot be cancelled, with linked terms,
 * privacy and support text. onCreate starts the loading service, runs that agreement check and
 * wires each button to a static open helper that calls a private start method, which sends a
 * navigation event before starting the target activity. The accept button calls
 * handlePolicyAccept, which posts the acceptance through HttpAcceptPolicyTask. Its completion
 * callback, onFinishHttpAcceptPolicyTask, fetches the user profile and writes the server's
 * accepted date back into SessionPrefs, so the next check passes. onResume reapplies the button
 * visibility, and onDestroy closes the database and dismisses the sheet.
 */
package lib.sm.android.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.buenastareas.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.UserProfileResponse;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Service.LoadingScreenService;
import lib.sm.android.Task.HttpAcceptPolicyTask;
import lib.sm.android.Task.HttpGetUserProfileTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.SysPrefs;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.OpenSansTextView;

/**
 * Main activity responsible for displaying the main menu.
 */
public class MainActivity extends RootActivity implements HttpAcceptPolicyTask.OnListener {
    /* Displays welcome message. */
    private OpenSansTextView welcomeTv;

    /* Used to show/hide the button based on user status. */
    private OpenSansTextView signInBtn;

    /* Used to show/hide the button based on user status. */
    private OpenSansTextView joinBtn;

    /* Used to show/hide the button based on user status. */
    private OpenSansTextView myDocsBtn;

    /* Opens the search screen. */
    private OpenSansTextView searchDocBtn;

    /* Used to show/hide the button based on user status. */
    private OpenSansTextView settingsBtn;

    /**
     * Rebuilt on every showBottomSheetDialog call and kept as a field so the accept button and
     * onDestroy can dismiss it.
     */
    private BottomSheetDialog privacyDialog;

    /**
     * Toggles the visibility of the main menu buttons based on user status.
     *
     * @param isLoggedIn true if the user is logged in, false otherwise
     */
    private void handleUI(boolean isLoggedIn) {
        // The search button is not touched here, so it stays visible in both states.
        if (isLoggedIn) {
            signInBtn.setVisibility(View.GONE);
            joinBtn.setVisibility(View.GONE);
            myDocsBtn.setVisibility(View.VISIBLE);
            settingsBtn.setVisibility(View.VISIBLE);
        } else {
            signInBtn.setVisibility(View.VISIBLE);
            joinBtn.setVisibility(View.VISIBLE);
            myDocsBtn.setVisibility(View.GONE);
            settingsBtn.setVisibility(View.GONE);
        }
    }
    /**
     * Decides from SessionPrefs whether the agreement sheet is needed and, if so, builds and shows
     * it; a stored date that is not in yyyy-MM-dd form makes parse throw ParseException, which
     * onCreate rethrows unchecked.
     */
    private void showBottomSheetDialog() throws ParseException {
        privacyDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        String acceptedDateStr = SessionPrefs.getInstance().getString("buenastareas.user.meta.agreementAcceptedDate", "");
        String userId = SessionPrefs.getInstance().getString("buenastareas.user.id", "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Agreements accepted before this date have to be accepted again.
        Date cutoffDate = sdf.parse("2024-08-29");
        // The stored value defaults to an empty string, so a user who never accepted gets a null
        // date here instead of a parse failure.
        Date acceptedDate = acceptedDateStr != null && !acceptedDateStr.isEmpty() ? sdf.parse(acceptedDateStr) : null;

        // Shown only with a non-empty user id and either no stored date or one strictly before the
        // cutoff; for example, a date one day before the cutoff shows the sheet, the cutoff day
        // itself does not, and a logged-out user (empty id) never sees it.
        if (!userId.isEmpty() && (acceptedDateStr.isEmpty() || (acceptedDate != null && acceptedDate.before(cutoffDate)))) {
            // Logged in user has not accepted the current agreement yet
            View bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet_dialog, null);

            String privacyText  = getString(R.string.alert_dialog_privacy_policy_str);
            String supportText  = getString(R.string.alert_dialog_privacy_policy_support);

            Button acceptButton = bottomSheetView.findViewById(R.id.accept_button);
            TextView policyDesc = bottomSheetView.findViewById(R.id.policy_description);
            TextView supportDesc = bottomSheetView.findViewById(R.id.policy_support);

            // Without LinkMovementMethod the TextViews ignore taps on ClickableSpans, so the links
            // below would not respond.
            policyDesc.setMovementMethod(LinkMovementMethod.getInstance());
            supportDesc.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableString policyString = new SpannableString(privacyText);
            SpannableString supportString = new SpannableString(supportText);

            // Opens the terms page with ACTION_VIEW, letting the system pick a browser.
            ClickableSpan term = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.docsite.example/app/terms.php"));
                    startActivity(intent);
                }
            };
            ClickableSpan policy = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.docsite.example/app/privacy.php"));
                    startActivity(intent);
                }
            };
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps, with subject and
            // body prefilled.
            ClickableSpan support = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.fromParts("mailto", "support@docsite.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "Body");
                    startActivity(Intent.createChooser(intent, "Send email..."));
                }
            };

            String termsString = getString(R.string.alert_dialog_privacy_policy_service_terms_str);
            String privacyPolicyString = getString(R.string.alert_dialog_privacy_policy_privacy_policy_str);
            String supportContactString = getString(R.string.alert_dialog_privacy_policy_contact);

            // The linked phrase is found inside the full localized sentence and the span covers
            // [start, start + length); for "Read the Terms now" and phrase "Terms", start is 9 and
            // end is 14.
            int termsStartIndex = privacyText.indexOf(termsString);
            int termsEndIndex = termsStartIndex + termsString.length();

            int privacyPolicyStartIndex = privacyText.indexOf(privacyPolicyString);
            int privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicyString.length();

            int supportStartIndex = supportText.indexOf(supportContactString);
            int supportEndIndex
                    = supportStartIndex + supportContactString.length();

            // indexOf returns -1 when a translation lacks the phrase; setSpan would then throw
            // IndexOutOfBoundsException, so the link is skipped and plain text is shown.
            if (termsStartIndex!=-1 ) policyString.setSpan(term, termsStartIndex, termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (privacyPolicyStartIndex != -1) policyString.setSpan(policy,privacyPolicyStartIndex,privacyPolicyEndIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (supportStartIndex != -1) supportString.setSpan(support, supportStartIndex, supportEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            policyDesc.setText(policyString);
            supportDesc.setText(supportString);

            // The sheet is dismissed right after the request is started, without waiting for the
            // server's reply.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Send accepts user policy request. */
                    handlePolicyAccept();
                    privacyDialog.dismiss();
                }
            });

            privacyDialog.setContentView(bottomSheetView);
            // Back presses and outside touches cannot close the sheet, so the accept button is the
            // only way out.
            privacyDialog.setCancelable(false);
            privacyDialog.show();
        }else{
            privacyDialog.dismiss();
        }
    }

    /**
     * Opens the Join activity.
     */
    private void startJoinActivity() {
        // Each start method sends its navigation event before launching, so the event is recorded
        // even if the launch fails.
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_join,
                R.string.label_menu);
        startActivity(new Intent(this, JoinActivity.class));
    }

    /**
     * Opens the Loading activity.
     */
    private void startLoadingActivity() {
        // The service is started on every create, but LoadingActivity runs only once: the flag is
        // set before launching, so later creates skip it.
        startService(new Intent(this, LoadingScreenService.class));
        if (!SysPrefs.getInstance().isLoadingScreenPlayed()) {
            SysPrefs.getInstance().setLoadingScreenStatus(true);
            startActivity(new Intent(this, LoadingActivity.class));
        }
    }

    /**
     * Opens the My Docs activity.
     */
    private void startMyDocsActivity() {
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_my_documents,
                R.string.label_menu);
        startActivity(new Intent(this, MyDocsActivity.class));
    }

    /**
     * Opens the Search activity.
     */
    private void startSearchActivity() {
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_search,
                R.string.label_menu);
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Opens the Settings activity.
     */
    private void startSettingsActivity() {
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_settings,
                R.string.label_menu);
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Opens the Sign In activity.
     */
    private void startSignInActivity() {
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_sign_in,
                R.string.label_menu);
        startActivity(new Intent(this, SignInActivity.class));
    }

    /**
     * Reads the stored user id, builds the acceptance URL and runs HttpAcceptPolicyTask with the
     * URL and id; on completion the task calls onFinishHttpAcceptPolicyTask on this activity.
     */
    public void handlePolicyAccept() {
        String userId = SessionPrefs.getInstance().getString("buenastareas.user.id", "");
        String url = UrlBuilder.getPolicyAcceptUrl(userId);

        // Handle POST task request to update status
        try {
            new HttpAcceptPolicyTask(MainActivity.this)
                    .execute(url, userId);
        } catch (ActivityNotFoundException e) {
            // Any ActivityNotFoundException thrown while starting the task is reported as a long
            // toast with the default error text.
            Toast.makeText(this, getString(R.string.app_default_error_msg_str),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The loading screen is requested before the agreement check; the sheet belongs to this
        // activity whatever is launched above it.
        startLoadingActivity();
        try {
            showBottomSheetDialog();
        } catch (ParseException e) {
            // A malformed stored date becomes an unchecked exception here and stops the activity
            // from being created.
            throw new RuntimeException(e);
        }

        // Sign-in button.
        signInBtn = findViewById(R.id.sign_in_btn);
        // Listeners go through the static open helpers, which call the private start methods on
        // this instance.
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignIn(MainActivity.this);
            }
        });

        // Join button.
        joinBtn = findViewById(R.id.join_btn);
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJoin(MainActivity.this);
            }
        });

        // My docs button.
        myDocsBtn = findViewById(R.id.my_documents_btn);
        myDocsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyDocs(MainActivity.this);
            }
        });

        // Settings button.
        settingsBtn = findViewById(R.id.settings_btn);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings(MainActivity.this);
            }
        });

        // Search button.
        searchDocBtn = findViewById(R.id.search_doc_btn);
        searchDocBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(MainActivity.this);
            }
        });

        welcomeTv = findViewById(R.id.main_welcome_tv);
        // The welcome format string takes the app name as its argument.
        welcomeTv.setText(getString(R.string.common_welcome_str, getString(R.string.app_name)));
    }

    @Override
    public void onDestroy() {
        // Closes the shared database handle when the home screen is destroyed.
        super.onDestroy();

        // Close database.
        DatabaseHandler.getInstance().closeDb();

        // Cleans up privacy policy dialog.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            // Dismissing a sheet that is still showing keeps its window from outliving the
            // activity.
            privacyDialog.dismiss();
        }
    }

    @Override
    public void onFinishHttpAcceptPolicyTask(String result) {
        String userId = SessionPrefs.getInstance().getString("buenastareas.user.id", "");
        HttpGetUserProfileTask httpGetUserProfileTask = new HttpGetUserProfileTask(MainActivity.this, userId, new OnHttpTaskListener() {
            @Override
            public void onFinishTask(String result) {
                UserProfileResponse profileResponse = Parser.getInstance().getUserProfileResponse(result);
                // The date is stored only when the response, its user and its meta are all
                // present; otherwise the old value stays and the sheet will show again on the next
                // create.
                if (profileResponse!=null && profileResponse.user != null && profileResponse.user.meta != null) {
                    SessionPrefs.getInstance().putString("buenastareas.user.meta.agreementAcceptedDate", profileResponse.user.meta.agreementAcceptedDate);
                }
            }
        });
        httpGetUserProfileTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Handles UI for logged in user.
        if (SmSession.isLogIn()) {
            // Run on every resume, so coming back from sign-in or settings updates which buttons
            // are shown.
            handleUI(true);

            GaTracker.sendScreenView(R.string.screen_home_logged_in);
        }
        // Handles UI for logged out user.
        else {
            handleUI(false);

            GaTracker.sendScreenView(R.string.screen_home_logged_out);
        }

    }

    /**
     * Handles navigations from main menu.
     */
    public static void openSignIn(MainActivity activity) {
        // Static entry points used by the button listeners, each forwarding to the matching
        // private start method.
        activity.startSignInActivity();
    }

    public static void openJoin(MainActivity activity) {
        activity.startJoinActivity();
    }

    public static void openMyDocs(MainActivity activity) {
        activity.startMyDocsActivity();
    }

    public static void openSettings(MainActivity activity) {
        activity.startSettingsActivity();
    }

    public static void openSearch(MainActivity activity) {
        activity.startSearchActivity();
    }
}
