/*
 * Tries three password changes in a fixed order: too short, wrong current password, then correct.
 * Each try is checked against its own toast. The change is then proved by signing out and signing
 * in again with the new password.
 */
package lib.sm.android.Activity;

import static lib.sm.android.Activity.MainActivityTest.click;
import static lib.sm.android.Activity.MainActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.sm.android.Harness;
import lib.sm.android.User.SmSession;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void shortOrWrongPasswordToastsAndRightOneChangesIt() {
        signIn("s7pass", "secret7", "s7pass@example.com");
        SettingsActivity settings = SettingsActivityTest.settings(MainActivityTest.launch());
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class,
                click(settings, R.id.edit_pw_btn)).setup().get();
        // Each row is the old password, then the new one. The successful try comes last, since
        // after it secret7 is no longer the current password.
        String[][] tries = {{"secret7", "short"}, {"wrong77", "newpass7"}, {"secret7", "newpass7"}};
        String[] toasts = {edit.getString(R.string.common_password_cant_less_than_six_str),
                "The current password is incorrect. ", edit.getString(R.string.common_edit_pw_success)};
        for (int i = 0; i < 3; i++) {
            ((TextView) edit.findViewById(R.id.old_pw_et)).setText(tries[i][0]);
            ((TextView) edit.findViewById(R.id.new_password_et)).setText(tries[i][1]);
            edit.findViewById(R.id.edit_pw_update_btn).performClick();
            Harness.settle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        // Signing out first means isLogIn can only be true through the fresh sign-in with
        // newpass7.
        SmSession.close();
        signIn("s7pass", "newpass7", null);
        assertTrue(SmSession.isLogIn());
    }
}
