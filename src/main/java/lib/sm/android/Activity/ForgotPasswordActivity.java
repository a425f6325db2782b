/*
 * Hides the keyboard, trims the typed email and, only when HttpTask reports a network, sends the
 * reset request, then toasts whatever text the parser makes of the response.
 */
package lib.sm.android.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.buenastareas.android.R;

import lib.sm.android.Gson.Parser;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Task.HttpForgotPasswordTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.PopOut;
import lib.sm.android.View.OpenSansEditText;

/**
 * Sends a password reset for an email address. The join link finishes with RESULT_OK, which
 * SignInActivity answers by opening the join screen.
 */
public class ForgotPasswordActivity extends RootActivity {

    private OpenSansEditText emailEt;
    private InputMethodManager imm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Takes the shadow off the action bar.
        getSupportActionBar().setElevation(0);

        // Kept to close the keyboard on each submit.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        emailEt = findViewById(R.id.forgot_pw_email_et);

        findViewById(R.id.forgot_pw_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleForgotPasswordRequest();
            }
        });

        findViewById(R.id.forgot_pw_to_join_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back or the up arrow leave the default RESULT_CANCELED, so only this link asks
                // for the join screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void handleForgotPasswordRequest() {
        // The keyboard closes before the network check, even when no request follows.
        imm.hideSoftInputFromWindow(emailEt.getWindowToken(), 0);
        // An empty address is still sent; the server's answer decides what the toast says.
        String email = emailEt.getText().toString().trim();

        // With no network nothing is sent and no toast comes from this method.
        if (HttpTask.isNetworkAvailableWithWarning()) {
            new HttpForgotPasswordTask(this, email, new OnHttpTaskListener() {
                @Override
                public void onFinishTask(String result) {
                    // Success and failure both end here as one message built from the raw result.
                    PopOut.toastMsg(Parser.getInstance()
                            .getForgotPasswordResponseInString(ForgotPasswordActivity.this, result));
                }
            }).execute();
        }
    }
}
