/*
 * Tests the sign-in screen: password login for a user made through the sign-up URL, the server's
 * wrong-password toast, the input-rule dialogs, and Google and Facebook results that sign a user
 * in. The join and Twitter tests share assertSignedIn, and the join test also uses assertDialog.
 * session reads stored values from SessionPrefs, with an empty string as the default. Each test
 * gets a new SignInActivity from setUp, after Harness.backend().
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.buenastareas.android.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.sm.android.Harness;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private SignInActivity signIn;

    @Before
    public void setUp() throws Exception {
        Harness.backend();
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) signIn.findViewById(R.id.sign_in_username_et)).setText(username);
        ((EditText) signIn.findViewById(R.id.sign_in_password_et)).setText(password);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        Harness.settle();
    }

    static String session(String key) {
        // An unset key reads as an empty string, so the length checks below need no null handling.
        return SessionPrefs.getInstance().getString(key, "");
    }

    // The session, email and type stored, the screen closed.
    static void assertSignedIn(RootActivity screen, String username, String email) {
        assertTrue(session(SessionPrefs.USER_ID).length() > 0);
        assertTrue(session(SessionPrefs.ACCESS_TOKEN).length() > 0);
        // startsWith accepts a stored name that begins with the expected one and may run longer.
        assertTrue(session(SessionPrefs.USER_NAME).startsWith(username));
        assertEquals(email, session("buenastareas.user.email"));
        assertEquals("member", session(SessionPrefs.USER_TYPE));
        assertTrue(screen.isFinishing());
    }

    // The dialog shows the message; it is then closed so the next one can be found.
    static void assertDialog(RootActivity screen, int msgId) {
        Harness.settle();
        // Looks the dialog up by the tag SimpleDialogFragment. If none is attached, f is null and
        // the next line throws.
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("SimpleDialogFragment");
        Dialog dialog = f.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(msgId),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing and settling removes this fragment, so the next lookup by the same tag finds
        // the next dialog rather than this one.
        f.dismiss();
        Harness.settle();
    }

    @Test
    public void signInWithUserWhoSignedUpStoresSessionAndProfile() {
        String name = "si" + Long.toString(System.nanoTime(), 36);
        // The account is created with a direct request to the sign-up URL, so only the sign-in
        // path goes through the screen.
        HttpTask.handleHttpRequest(1, UrlBuilder.SIGN_UP_URL,
                "username", name, "password", "secret9", "email", name + "@example.com");

        logIn(name, "secret9");

        assertSignedIn(signIn, name, name + "@example.com");
    }

    @Test
    public void wrongPasswordToastsServerMessage() {
        logIn("author", "not-the-password");

        assertEquals("The username or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(SmSession.isLogIn());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void emptyOrShortFieldsShowDialogAndSendNothing() {
        // Each call breaks one rule: an empty name, an empty password, a two-letter name, a
        // five-letter password. Each dialog is dismissed before the next call.
        logIn("", "secret1");
        assertDialog(signIn, R.string.sign_in_fields_cant_empty_str);
        logIn("author", "");
        assertDialog(signIn, R.string.sign_in_fields_cant_empty_str);
        logIn("au", "secret1");
        assertDialog(signIn, R.string.sign_in_username_cant_less_than_three_str);
        logIn("author", "short");
        assertDialog(signIn, R.string.common_password_cant_less_than_six_str);
        assertFalse(SmSession.isLogIn());
    }

    @Test
    public void googleResultSignsInOnReplacement() throws Exception {
        signIn.findViewById(R.id.social_btns_google_btn).performClick();
        // The Google button starts an activity for result. Its request intent is answered below
        // with a built account.
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        String id = "g" + System.nanoTime();
        // The library's own reader of a stored account (the builder is not public).
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject()
                .put("id", id).put("email", id + "@example.com").put("displayName", "Ada Lovelace")
                .put("expirationTime", "0")
                .put("grantedScopes", new org.json.JSONArray())
                .put("obfuscatedIdentifier", id).toString());

        // Answers with RESULT_OK and the account under the googleSignInAccount extra, as the
        // sign-in activity would return it.
        shadowOf(signIn).receiveResult(request, android.app.Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        Harness.settle();

        // The expected username is the display name without its space, lower-cased: Ada Lovelace
        // gives adalovelace.
        assertSignedIn(signIn, "adalovelace", id + "@example.com");
    }

    @Test
    public void facebookGraphResultSignsInOnReplacement() throws Exception {
        String id = "f" + System.nanoTime();
        // triggerFacebookLogin takes the Graph fields directly. First name Grace and last name
        // Hopper give the username gracehopper.
        SignInActivity.triggerFacebookLogin(signIn, new JSONObject().put("id", id)
                .put("email", id + "@example.com").put("first_name", "Grace").put("last_name", "Hopper"));
        Harness.settle();

        assertSignedIn(signIn, "gracehopper", id + "@example.com");
    }
}
