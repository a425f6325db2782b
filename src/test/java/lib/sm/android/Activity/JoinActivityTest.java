/*
 * Drives the sign-up screen through its three text fields and its button, and checks three
 * outcomes. A fresh account signs in. A taken name shows the server's field error as a toast and
 * leaves the screen open. Bad input raises one dialog per rule. Before each test, setUp calls
 * Harness.backend() and builds a new JoinActivity. signUp fills and submits the whole form and
 * then settles, so each assert reads the result of one submission.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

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
public class JoinActivityTest {
    private JoinActivity join;

    @Before
    public void setUp() throws Exception {
        Harness.backend();
        join = Robolectric.buildActivity(JoinActivity.class).setup().get();
    }

    /**
     * It sets all three fields before clicking, so each call replaces whatever an earlier call in
     * the same test typed.
     */
    private void signUp(String username, String password, String email) {
        ((EditText) join.findViewById(R.id.sign_up_username_et)).setText(username);
        ((EditText) join.findViewById(R.id.sign_up_password_et)).setText(password);
        ((EditText) join.findViewById(R.id.sign_up_email_et)).setText(email);
        join.findViewById(R.id.sign_up_btn).performClick();
        Harness.settle();
    }

    @Test
    public void joinWithNewUserStoresSessionAndProfile() {
        // The suffix is the nanosecond clock written in base 36. This makes each run's name differ
        // from accounts made by earlier runs against the same backend.
        String name = "jn" + Long.toString(System.nanoTime(), 36);
        signUp(name, "secret9", name + "@example.com");

        SignInActivityTest.assertSignedIn(join, name, name + "@example.com");
    }

    @Test
    public void takenUserNameToastsServerFieldErrors() {
        signUp("author", "secret9", "someone-new@example.com");

        assertEquals("This username is already taken. ", ShadowToast.getTextOfLatestToast());
        assertFalse(SmSession.isLogIn());
        // A rejected name leaves the screen open, so the user can fix the field.
        assertFalse(join.isFinishing());
    }

    @Test
    public void badFieldsShowDialog() {
        // Each call breaks one rule while the other fields pass, so the dialog names that rule: an
        // empty email, a three-letter name, a five-letter password, then an email with no at sign.
        signUp("user", "secret9", "");
        SignInActivityTest.assertDialog(join, R.string.join_fields_cant_empty_str);
        signUp("usr", "secret9", "usr@example.com");
        SignInActivityTest.assertDialog(join, R.string.join_username_cant_less_than_four_str);
        signUp("user", "short", "user@example.com");
        SignInActivityTest.assertDialog(join, R.string.common_password_cant_less_than_six_str);
        signUp("user", "secret9", "not-an-email");
        SignInActivityTest.assertDialog(join, R.string.join_email_not_form_str);
        assertFalse(SmSession.isLogIn());
    }
}
