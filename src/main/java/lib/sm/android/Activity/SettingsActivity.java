/*
 * Shows the signed-in user's name, membership tier and app version, and wires each button to an
 * action. Most buttons reach a private start method through a static launch method. Each start
 * method first sends an analytics event under the account-settings label and then starts the
 * target activity, and the four web pages share one start method keyed by a choice constant.
 * Sign-out closes the session and finishes this screen, while contact-us is handed to
 * ActivityUtils instead of the web-page path. A screen-view event is sent once all listeners are
 * in place.
 */
package lib.sm.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.buenastareas.android.R;

import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.ActivityUtils;
import lib.sm.android.Util.App;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.View.OpenSansTextView;

// ------------------------------------------------------------------------------------------------
public class SettingsActivity extends RootActivity {
    // ---------------------------------------------------------------------------------------------
    // Private functions
    // ---------------------------------------------------------------------------------------------
    /**
     * Start {@link lib.sm.android.Activity.EditEmailActivity}.
     */
    private void startEditEmailActivity() {
        // Tracking happens before startActivity, so each tap is counted whether or not the email
        // screen is later used.
        GaTracker.sendEvent(R.string.cat_features,
                            R.string.action_edit_email,
                            R.string.label_account_settings);
        startActivity(new Intent(this, EditEmailActivity.class));
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    /**
     * Start {@link lib.sm.android.Activity.EditPasswordActivity}.
     */
    private void startEditPasswordActivity() {
        GaTracker.sendEvent(R.string.cat_features,
                            R.string.action_edit_password,
                            R.string.label_account_settings);
        // No result is requested, so nothing in this activity reacts to what the password screen
        // does.
        startActivity(new Intent(this, EditPasswordActivity.class));
    }
    // - private functions
    // ---------------------------------------------------------------------------------------------
    /**
     * Start a web activity.
     *
     * @param choice the intended web page (0 terms of service, 1 privacy policy,
     *               2 contact us, 3 FAQ)
     */
    private void startWebActivity(int choice) {
        // The switch only picks the analytics action; a choice outside the four constants sends no
        // event but still opens WebViewActivity with that value.
        switch (choice) {
            case WebViewActivity.TERMS_OF_SERVICE:
                GaTracker.sendEvent(R.string.cat_features,
                                    R.string.action_term_of_service,
                                    R.string.label_account_settings);
                break;
            case WebViewActivity.PRIVACY_POLICY:
                GaTracker.sendEvent(R.string.cat_features,
                                    R.string.action_privacy_policy,
                                    R.string.label_account_settings);
                break;
            case WebViewActivity.CONTACT_US:
                GaTracker.sendEvent(R.string.cat_features,
                                    R.string.action_contact_us,
                                    R.string.label_account_settings);
                break;
            case WebViewActivity.FAQ:
                GaTracker.sendEvent(R.string.cat_features,
                                    R.string.action_faq,
                                    R.string.label_account_settings);
                break;
        }

        Intent intent = new Intent(this, WebViewActivity.class);
        // The choice travels in the "web.view.choice" extra, the only data given to the web
        // screen; a tap on FAQ, for example, sends action_faq and then passes WebViewActivity.FAQ
        // here.
        intent.putExtra("web.view.choice", choice);
        startActivity(intent);
    }
    // ---------------------------------------------------------------------------------------------
    // Public functions
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        OpenSansTextView userNameTv = findViewById(R.id.user_name_tv);
        // Falls back to the empty string when no name is stored, so the label is left blank.
        String userName = SessionPrefs.getInstance()
                                      .getString("buenastareas.user.name", "");
        userNameTv.setText(userName);

        OpenSansTextView membershipTv = findViewById(R.id.subscription_tv);
        String userType = SessionPrefs.getInstance().getUserType();
        // The type is matched ignoring case. "member_premium" shows the premium label, and
        // "member_free" shows the contributor label, still in the premium colour. Any other value
        // shows the free label in the free colour.
        if (userType.equalsIgnoreCase("member_premium")) {
            membershipTv.setText(getString(R.string.common_premium));
            membershipTv.setTextColor(getResources().getColor(R.color.premium));
        } else {
            if (userType.equalsIgnoreCase("member_free")) {
                membershipTv.setText(getString(R.string.common_contributor));
                membershipTv.setTextColor(getResources().getColor(R.color.premium));
            } else {
                membershipTv.setText(getString(R.string.common_free));
                membershipTv.setTextColor(getResources().getColor(R.color.free));
            }
        }

        OpenSansTextView versionTv = findViewById(R.id.version_tv);
        // The version comes from the App singleton rather than from this activity's package info.
        versionTv.setText(App.getInstance().getAppVersionName());

        findViewById(R.id.sign_out_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is closed first, then finish() removes this screen from the back
                // stack.
                SmSession.close();
                finish();
            }
        });

        findViewById(R.id.edit_pw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEditPassword(SettingsActivity.this);
            }
        });

        findViewById(R.id.edit_email_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEditEmail(SettingsActivity.this);
            }
        });

        findViewById(R.id.terms_of_service_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWebPage(SettingsActivity.this, WebViewActivity.TERMS_OF_SERVICE);
            }
        });

        findViewById(R.id.privacy_policy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWebPage(SettingsActivity.this, WebViewActivity.PRIVACY_POLICY);
            }
        });

        findViewById(R.id.contact_us_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact us skips startWebActivity, so this button sends no CONTACT_US analytics
                // event and never reaches that case of the switch.
                ActivityUtils.startContactUsActivity(SettingsActivity.this);
            }
        });

        findViewById(R.id.faq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchWebPage(SettingsActivity.this, WebViewActivity.FAQ);
            }
        });

        // Sent once per onCreate after all listeners are set, so a recreated activity sends it
        // again.
        GaTracker.sendScreenView(R.string.screen_account_settings);
    }
    // - public functions
    // ---------------------------------------------------------------------------------------------
    // Trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void launchEditPassword(SettingsActivity that) {
        // Static entry that forwards to the private method on the given instance; the button
        // listeners go through it.
        that.startEditPasswordActivity();
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void launchEditEmail(SettingsActivity that) {
        // Same forwarding pattern as launchEditPassword, for the email editor.
        that.startEditEmailActivity();
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
    public static void launchWebPage(SettingsActivity that, int choice) {
        // Forwards the page constant unchanged; the tracking and the intent are both decided in
        // startWebActivity.
        that.startWebActivity(choice);
    }
    // - trigger functions
    // ---------------------------------------------------------------------------------------------
}
// -------------------------------------------------------------------------------------------------
