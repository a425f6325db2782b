package lib.sm.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.sm.android.Util.AppLog;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter OAuth sign-in on twitter4j. Reads the consumer key and secret from the intent extras,
 * gets a request token, shows the authentication page in a WebView, catches the callback URL,
 * trades its verifier for an access token and stores it. Finishes with result 1 and the user id
 * and screen name as extras, or 2 on failure or cancel.
 */
public class T4JTwitterLoginActivity extends RootActivity {
    // Result codes the sign-in and join screens read
    public static final int RESULT_TWITTER_SUCCESS = 1;
    public static final int RESULT_TWITTER_FAILURE = 2;

    // The authentication page redirects here with oauth_token and oauth_verifier
    private static final String CALLBACK_URL = "t4jtwitterlogin://callback";

    // Preference file and keys of the stored access token
    private static final String PREFS_ID = "t4j.twitter.login.prefs";
    private static final String PREFS_TOKEN = "oauth.token";
    private static final String PREFS_TOKEN_SECRET = "oauth.token.secret";

    private Twitter twitter;
    private RequestToken requestToken;
    // The callback is seen by shouldOverrideUrlLoading and onPageStarted; only the first counts.
    private boolean hasCaughtCallback = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back or any failure before success leaves this result.
        setResult(RESULT_TWITTER_FAILURE);

        ConfigurationBuilder cb = new ConfigurationBuilder()
                .setOAuthConsumerKey(getIntent().getStringExtra("twitter_consumer_key"))
                .setOAuthConsumerSecret(getIntent().getStringExtra("twitter_consumer_secret"));
        twitter = new TwitterFactory(cb.build()).getInstance();

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCallbackUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (handleCallbackUrl(url)) {
                    view.stopLoading();
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        setContentView(webView);

        new RequestTokenTask(webView).execute();
    }

    /**
     * @return true when url is the callback URL, which the WebView must not load
     */
    private boolean handleCallbackUrl(String url) {
        if (url == null || !url.startsWith(CALLBACK_URL)) {
            return false;
        }

        if (!hasCaughtCallback) {
            hasCaughtCallback = true;
            // A denied authorisation comes back without a verifier.
            String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
            if (verifier == null) {
                AppLog.d("Twitter login: no oauth_verifier in " + url);
                finish();
            } else {
                new AccessTokenTask().execute(verifier);
            }
        }
        return true;
    }

    private void handleAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            finish();
            return;
        }

        getSharedPreferences(PREFS_ID, MODE_PRIVATE).edit()
                .putString(PREFS_TOKEN, accessToken.getToken())
                .putString(PREFS_TOKEN_SECRET, accessToken.getTokenSecret())
                .commit();

        Intent data = new Intent();
        data.putExtra("uri.twitter.userid", String.valueOf(accessToken.getUserId()));
        data.putExtra("uri.twitter.screenname", accessToken.getScreenName());
        setResult(RESULT_TWITTER_SUCCESS, data);
        finish();
    }

    /**
     * Whether an access token is stored.
     */
    public static boolean isConnected(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_ID, MODE_PRIVATE);
        return prefs.getString(PREFS_TOKEN, null) != null;
    }

    /**
     * Forget the stored access token.
     */
    public static void logOutOfTwitter(Context context) {
        context.getSharedPreferences(PREFS_ID, MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Gets a request token, then loads its authentication URL.
     */
    private class RequestTokenTask extends AsyncTask<Void, Void, RequestToken> {
        private WebView webView;

        RequestTokenTask(WebView webView) {
            this.webView = webView;
        }

        @Override
        public RequestToken doInBackground(Void... params) {
            try {
                return twitter.getOAuthRequestToken(CALLBACK_URL);
            } catch (TwitterException e) {
                AppLog.d("Twitter request token failed: " + e.toString());
                return null;
            }
        }

        @Override
        public void onPostExecute(RequestToken result) {
            if (result == null) {
                finish();
            } else {
                requestToken = result;
                webView.loadUrl(result.getAuthenticationURL());
            }
        }
    }

    /**
     * Trades the verifier for an access token.
     */
    private class AccessTokenTask extends AsyncTask<String, Void, AccessToken> {
        @Override
        public AccessToken doInBackground(String... params) {
            try {
                return twitter.getOAuthAccessToken(requestToken, params[0]);
            } catch (TwitterException e) {
                AppLog.d("Twitter access token failed: " + e.toString());
                return null;
            }
        }

        @Override
        public void onPostExecute(AccessToken result) {
            handleAccessToken(result);
        }
    }
}
