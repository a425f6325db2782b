/*
 * Shows one hosted document in an embedded browser, picked by an integer extra passed under
 * WEB_VIEW_CHOICE. onCreate inflates the layout and installs a WebViewClient before loading the
 * page for that choice. The client shows a progress spinner while each page loads and hides it
 * when loading ends. It also sends mailto links to an email app. Back presses step through the
 * browser's history before leaving the activity, and onDestroy blanks and releases the browser.
 */
package lib.sm.android.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.buenastareas.android.R;

import lib.sm.android.Util.AppWindow;

public class WebViewActivity extends RootActivity {

    /**
     * Intent extra key; callers store one of the int constants below under it.
     */
    public static final String WEB_VIEW_CHOICE = "web.view.choice";

    public static final int TERMS_OF_SERVICE = 0;
    public static final int PRIVACY_POLICY = 1;
    public static final int CONTACT_US = 2;
    public static final int FAQ = 3;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Clears history and cache, then loads a blank page so the current document stops, and only
     * then drops the reference. The null check makes any later call do nothing.
     */
    public void killWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Links followed inside the document are undone one at a time through the browser's
        // history. The activity closes only when that history is empty.
        if (this.webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppWindow.setActionBarTitleFont(this);
        setContentView(R.layout.activity_web_view);

        // A missing extra yields 0, so the terms page loads by default. CONTACT_US and any other
        // value match no case below, so the view stays empty.
        int choice = getIntent().getIntExtra(WEB_VIEW_CHOICE, TERMS_OF_SERVICE);

        progressBar = findViewById(R.id.web_view_progress_spinner);
        webView = findViewById(R.id.web_view_layout);
        webView.getSettings().setJavaScriptEnabled(true);

        // With a client set, other URLs still load inside this view, because
        // super.shouldOverrideUrlLoading returns false for them.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,  url);
                // Paired with onPageStarted, so the spinner shows again for each new page,
                // including links followed inside the view.
                progressBar.setVisibility(ProgressBar.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A mailto link becomes an ACTION_SENDTO intent with the address carried in its
                // data Uri. Returning true stops the view from trying to load the link itself.
                if (url.startsWith("mailto:")) {
                    Intent mail = new Intent(Intent.ACTION_SENDTO);
                    mail.setType("text/plain");
                    mail.setData(Uri.parse(url));
                    mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mail);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        switch (choice) {
            case TERMS_OF_SERVICE:
                webView.loadUrl("https://www.docsite.example/app/terms.php");
                break;
            case PRIVACY_POLICY:
                webView.loadUrl("https://www.docsite.example/app/privacy.php");
                break;
            case FAQ:
                webView.loadUrl("https://www.docsite.example/app/faq.php");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, so the browser is cleared only as the activity is torn down.
        killWebView();
    }
}
