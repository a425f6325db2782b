/*
 * Lets the user change the account email. onCreate fills the old-email field from SessionPrefs,
 * and wires both the Enter key on the new-email field and the update button to
 * handleEditEmailRequest. That method checks the trimmed new address, then sends the old and new
 * values through HttpEditEmailTask. Its listener turns the JSON reply into a message and, when
 * that message passes StrUtils.isValid, saves the new email under the same preferences key read at
 * startup.
 */
package lib.sm.android.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.buenastareas.android.R;

import lib.sm.android.Gson.Parser;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Task.HttpEditEmailTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.StrUtils;
import lib.sm.android.View.OpenSansEditText;

public class EditEmailActivity extends RootActivity {

    /**
     * Shows the stored email and is overwritten after a successful change, so the next request
     * sends the updated address as the old one.
     */
    private OpenSansEditText oldEmailEt;
    private OpenSansEditText newEmailEt;
    private InputMethodManager imm;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        getSupportActionBar().setElevation(0);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        oldEmailEt = findViewById(R.id.old_email_et);
        // Falls back to an empty string when nothing is stored under this key; the task listener
        // writes the same key back.
        oldEmailEt.setText(SessionPrefs.getInstance().getString("buenastareas.user.email", ""));
        newEmailEt = findViewById(R.id.new_email_et);
        newEmailEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers, so one press sends one request instead of
                // two; returning true consumes the key so the field does not also handle it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    triggerEditEmail(EditEmailActivity.this);
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.edit_email_update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerEditEmail(EditEmailActivity.this);
            }
        });
    }

    public static void triggerEditEmail(EditEmailActivity activity) {
        activity.handleEditEmailRequest();
    }

    private void handleEditEmailRequest() {
        // Closes the soft keyboard opened for the new-email field before any toast or request.
        imm.hideSoftInputFromWindow(newEmailEt.getWindowToken(), 0);
        final String oldEmail = oldEmailEt.getText().toString().trim();
        final String newEmail = newEmailEt.getText().toString().trim();

        // Only the new address is validated; the old one is sent as read from the field. The
        // request is made only when HttpTask.isNetworkAvailableWithWarning returns true.
        if (!StrUtils.isValidEmail(newEmail)) {
            PopOut.toastMsg(R.string.common_edit_email_invalid_email);
        } else if (HttpTask.isNetworkAvailableWithWarning()) {
            (new HttpEditEmailTask(this, oldEmail, newEmail, new OnHttpTaskListener() {
                @Override
                public void onFinishTask(final String jsonResponse) {
                    final String toastMessage = Parser.getInstance().getEditEmailResponseInString(EditEmailActivity.this, jsonResponse);
                    // Preferences and the old-email field change only when the parsed message
                    // passes StrUtils.isValid; the message is toasted either way.
                    if (StrUtils.isValid(toastMessage)) {
                        SessionPrefs.getInstance().putString("buenastareas.user.email", newEmail);
                        getOldEmailEt(EditEmailActivity.this).setText(newEmail);
                    }

                    PopOut.toastMsg(toastMessage);
                }
            })).execute();
        }
    }

    /**
     * Static accessor the anonymous listener uses to reach the private field.
     */
    public static OpenSansEditText getOldEmailEt(EditEmailActivity activity) {
        return activity.oldEmailEt;
    }
}
