/*
 * Tests the forgot-password screen as reached from sign-in. setUp clicks the sign-in link,
 * captures the intent started for a result and builds the screen from it, keeping the request so a
 * result can be fed back. One test checks the toasts for a known and an unknown address. The other
 * follows the join link back through sign-in to the join screen.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lib.sm.android.Harness;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    private SignInActivity signIn;
    /**
     * Kept so the join test can return the forgot screen's result against the same request.
     */
    private ShadowActivity.IntentForResult request;
    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() throws Exception {
        Harness.backend();
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.forgot_pw_join_tv).performClick();
        request = shadowOf(signIn).getNextStartedActivityForResult();
        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, request.intent).setup().get();
    }

    private void submit(String email) {
        ((EditText) forgot.findViewById(R.id.forgot_pw_email_et)).setText(email);
        forgot.findViewById(R.id.forgot_pw_submit_btn).performClick();
        Harness.settle();
    }

    @Test
    public void toastsSuccessForKnownEmailAndServerErrorForUnknown() {
        submit("author@example.com");
        assertEquals(forgot.getString(R.string.common_forgot_pw_success), ShadowToast.getTextOfLatestToast());

        submit("nobody@example.com");
        // For an unknown address the toast is the server's error text as received, trailing space
        // included.
        assertEquals("No account uses this email address. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinLinkOpensJoinFromSignIn() {
        forgot.findViewById(R.id.forgot_pw_to_join_btn).performClick();
        assertTrue(forgot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());

        // The forgot screen's result code and intent are passed to sign-in through receiveResult.
        // Sign-in is then expected to start the join screen and finish.
        shadowOf(signIn).receiveResult(request.intent, shadowOf(forgot).getResultCode(),
                shadowOf(forgot).getResultIntent());

        assertEquals(JoinActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
    }
}
