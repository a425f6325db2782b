/*
 * Follows the Twitter button from the sign-in screen through T4JTwitterLoginActivity and back. The
 * login screen loads an authentication page in its WebView. The test follows that page's redirect
 * by hand to get the callback URL and gives it to the WebView client. The login screen then sets
 * result code 1 with the screen name. Replaying that result into the sign-in screen must store a
 * session with an empty email.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import lib.sm.android.Harness;

@RunWith(RobolectricTestRunner.class)
public class T4JTwitterLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void twitterButtonRunsOAuthAndSignsIn() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.social_btns_twitter_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();

        T4JTwitterLoginActivity twitter = Robolectric
                .buildActivity(T4JTwitterLoginActivity.class, request.intent).setup().get();
        Harness.settle(); // request token, then the authentication page
        // The WebView is found as the first child of the content view, since it is not looked up
        // by id.
        WebView webView = (WebView) ((ViewGroup) twitter.findViewById(android.R.id.content)).getChildAt(0);

        // The user authorises: the page redirects to the callback, which the WebView hands over.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header gives the callback URL itself.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback);
        Harness.settle(); // access token

        assertEquals(1, shadowOf(twitter).getResultCode());
        assertEquals("birdwatcher", shadowOf(twitter).getResultIntent().getStringExtra("uri.twitter.screenname"));

        // The same request intent, result code and data are replayed into the sign-in screen, as
        // the platform would deliver them.
        shadowOf(signIn).receiveResult(request.intent, 1, shadowOf(twitter).getResultIntent());
        Harness.settle();

        SignInActivityTest.assertSignedIn(signIn, "birdwatcher", "");
        // After the result has been handled, isConnected must report false for the sign-in screen.
        assertFalse(T4JTwitterLoginActivity.isConnected(signIn));
    }
}
