/*
 * Lets the user change the password. onCreate wires the Enter key on the new-password field and
 * the update button to handleEditPasswordRequest, which checks both lengths and sends both values
 * through HttpEditPasswordTask. The listener only turns the JSON reply into a message via Parser
 * and shows it, so nothing is saved on the device afterwards.
 */
package lib.sm.android.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.buenastareas.android.R;

import lib.sm.android.Gson.Parser;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Task.HttpEditPasswordTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.PopOut;
import lib.sm.android.View.OpenSansEditText;

public class EditPasswordActivity extends RootActivity {

    private OpenSansEditText oldPwEt;
    private OpenSansEditText newPwEt;
    private InputMethodManager imm;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        getSupportActionBar().setElevation(0);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        oldPwEt = findViewById(R.id.old_pw_et);
        newPwEt = findViewById(R.id.new_password_et);
        newPwEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires only on the key-down of Enter and returns true so the field does not also
                // process the key, giving one request per press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    triggerEditPassword(EditPasswordActivity.this);
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.edit_pw_update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerEditPassword(EditPasswordActivity.this);
            }
        });
    }

    public static void triggerEditPassword(EditPasswordActivity activity) {
        activity.handleEditPasswordRequest();
    }

    private void handleEditPasswordRequest() {
        // Closes the soft keyboard before the length check can show a toast or a request starts.
        imm.hideSoftInputFromWindow(newPwEt.getWindowToken(), 0);
        final String oldPassword = oldPwEt.getText().toString().trim();
        final String newPassword = newPwEt.getText().toString().trim();

        // Both passwords must keep at least six characters after trimming: "abc12 " trims to five
        // and is rejected, while "abc123" passes. The request goes out only when
        // HttpTask.isNetworkAvailableWithWarning returns true.
        if (newPassword.length() < 6 || oldPassword.length() < 6) {
            PopOut.toastMsg(R.string.common_password_cant_less_than_six_str);
        } else if (HttpTask.isNetworkAvailableWithWarning()) {
            (new HttpEditPasswordTask(this, oldPassword, newPassword, new OnHttpTaskListener() {
                @Override
                public void onFinishTask(final String jsonResponse) {
                    // The parsed message is shown whatever it says; no success check follows here.
                    final String toastMessage = Parser.getInstance().getEditPasswordResponseInString(EditPasswordActivity.this, jsonResponse);
                    PopOut.toastMsg(toastMessage);
                }
            })).execute();
        }
    }

}
