/*
 * Drives the token refresh path from the start of MainActivity to the backend replacement's
 * /v2/token handler. The activity's start is expected to ask for LoadingScreenService. The test
 * runs that service by hand and polls until the stored access token changes. It then puts the old
 * token back to show that the backend dropped it when the refresh token paired with it was spent.
 */
package lib.sm.android.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import lib.sm.android.Activity.MainActivity;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Harness;
import lib.sm.android.Service.LoadingScreenService;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Parser parser = Parser.getInstance();

    @Before
    public void setUp() throws Exception {
        // Drops the app's singletons and queues AsyncTasks, so each test starts from fresh
        // preferences against the shared backend.
        Harness.backend();
    }

    // A signed-in MainActivity start queues the refresh job, which replaces the token and
    // retires the old one.
    @Test
    public void signedInStartQueuesRefreshJobThatReplacesToken() throws Exception {
        // A new user for each run, since the backend keeps its users across tests; signUp also
        // stores the returned session.
        String name = Harness.signUp("j");
        SessionPrefs prefs = SessionPrefs.getInstance();
        // The sign-up token, kept so the test can see it change and can restore it at the end.
        String oldToken = prefs.getString(SessionPrefs.ACCESS_TOKEN, "");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records a started service instead of running it, so the service is built and
        // started by hand on the next lines.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadingScreenService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LoadingScreenService.class, service).create().startCommand(0, 1);
        // The refresh runs on another thread, so waitFor polls for up to ten seconds, settling
        // AsyncTasks and the main looper between checks, until the stored token differs from the
        // old one.
        assertTrue(Harness.waitFor(() -> !oldToken.equals(prefs.getString(SessionPrefs.ACCESS_TOKEN, ""))));

        String url = UrlBuilder.getUserProfileUrl(name);
        // The refreshed token reads the user's own profile, the only profile the backend serves to
        // a user.
        assertNotNull(parser.getUserProfileResponse(HttpTask.handleHttpRequest(0, url)));
        prefs.putString(SessionPrefs.ACCESS_TOKEN, oldToken);
        // The backend removed the old access token when its refresh token was spent, so the same
        // GET is now refused and the parser gives null.
        assertNull(parser.getUserProfileResponse(HttpTask.handleHttpRequest(0, url)));
    }
}
