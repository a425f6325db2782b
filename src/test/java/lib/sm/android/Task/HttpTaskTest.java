/*
 * Exercises HttpTask.handleHttpRequest against the backend replacement. Method 1 sends a POST to
 * the sign-up and sign-in routes, which answer only POST, and method 0 sends a GET. Whether a
 * bearer token goes with the GET depends on the session stored through SmSession. The second test
 * covers the failure paths: a refused login, an address with no server behind it, and a device
 * with no active network.
 */
package lib.sm.android.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import lib.sm.android.Gson.LoginResponse;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.UserProfileResponse;
import lib.sm.android.Harness;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    private final Parser parser = Parser.getInstance();

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    // Form POST signs up; GET carries the stored token, and nothing once the session is closed.
    @Test
    public void formPostAndGetCarryToken() {
        // The user name starts with h and ends with eight hex digits, so it stays unique in the
        // shared backend and passes the backend's rules of at least four characters drawn from
        // letters, digits, dot, dash and underscore.
        String name = "h" + UUID.randomUUID().toString().substring(0, 8);
        LoginResponse login = parser.getLoginResponse(HttpTask.handleHttpRequest(1, UrlBuilder.SIGN_UP_URL,
                "username", name, "password", "secret9", "email", name + "@example.com"));
        // Built from the numeric userId; the backend's profile route accepts either an id or a
        // username.
        String profileUrl = UrlBuilder.getUserProfileUrl(login.userId);
        // Before the session is stored, the backend answers the GET with 401, so the parser gives
        // null.
        assertNull(parser.getUserProfileResponse(HttpTask.handleHttpRequest(0, profileUrl)));

        SmSession.setLoginResponse(login);
        // With the login response stored, the GET reaches the profile route as this user, and the
        // route serves only the caller's own profile.
        UserProfileResponse profile = parser.getUserProfileResponse(HttpTask.handleHttpRequest(0, profileUrl));
        assertEquals(name, profile.user.username);

        // After close, the same GET must be refused again, so closing the session also stops the
        // token from being sent.
        SmSession.close();
        assertFalse(SmSession.isLogIn());
        assertNull(parser.getUserProfileResponse(HttpTask.handleHttpRequest(0, profileUrl)));
    }

    // A 4xx gives its body, an unreachable server null, no network a warning toast.
    @Test
    public void errorBodyUnreachableAndOffline() {
        // Whether or not a user named "author" exists, a wrong password gets 401 with a plain
        // error string. handleHttpRequest still returns that body, so the error text can be read
        // from it.
        String refused = HttpTask.handleHttpRequest(1, UrlBuilder.LOGIN_URL, "username", "author", "password", "wrong");
        assertNull(parser.getLoginResponse(refused));
        assertNotNull(parser.getLoginErrorResponseInString(refused));

        // Nothing is expected to listen on port 1 of the loopback address, so the call must give
        // null instead of throwing.
        assertNull(HttpTask.handleHttpRequest(0, "http://127.0.0.1:1/v2/search"));

        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so this first check passes.
        assertTrue(HttpTask.isNetworkAvailableWithWarning());
        // Clearing the active network info makes the next check fail and raise the no-network
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(HttpTask.isNetworkAvailableWithWarning());
        assertEquals(app.getString(R.string.common_no_network), ShadowToast.getTextOfLatestToast());
    }
}
