/*
 * Opens Settings from the main menu for three kinds of user and checks the account name,
 * subscription label and version. It then checks the buttons that open web pages, the contact
 * chooser, and sign-out. Navigation goes through MainActivityTest's click and signIn, so Settings
 * is always built from the intent the menu really starts.
 */
package lib.sm.android.Activity;

import static lib.sm.android.Activity.MainActivityTest.click;
import static lib.sm.android.Activity.MainActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.sm.android.Harness;
import lib.sm.android.User.SmSession;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    /** Opens Settings from the main menu, as a signed-in user does. */
    static SettingsActivity settings(MainActivity main) {
        // The last intent started by the settings button becomes the intent Settings is built
        // with.
        Intent intent = click(main, R.id.settings_btn);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static String text(SettingsActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAccountOpensPagesAndContactAndSignsOut() {
        // Each row is username, password, email or null, and the expected subscription label. A
        // null email signs in an existing user, while an email joins a new one.
        String[][] users = {{"reader", "secret2", null, "Premium"}, {"author", "secret1", null, "Contributor"},
                {"s7plain", "secret7", "s7plain@example.com", "Free"}};
        for (String[] u : users) {
            // Closing the session first makes each sign-in start from logged out.
            SmSession.close();
            signIn(u[0], u[1], u[2]);
            SettingsActivity s = settings(MainActivityTest.launch());
            assertEquals(u[0], text(s, R.id.user_name_tv));
            assertEquals(u[3], text(s, R.id.subscription_tv));
            assertEquals("1.0", text(s, R.id.version_tv));
        }
        // The menu's controller is kept so that, after sign-out, the menu can be paused and
        // resumed to refresh its buttons.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity s = settings(main.get());

        String[] pages = {"https://www.docsite.example/app/terms.php", "https://www.docsite.example/app/privacy.php",
                "https://www.docsite.example/app/faq.php"};
        int[] buttons = {R.id.terms_of_service_btn, R.id.privacy_policy_btn, R.id.faq_btn};
        // Each button must start WebViewActivity, and that screen must load the matching page in
        // its WebView.
        for (int i = 0; i < 3; i++) {
            Intent intent = click(s, buttons[i]);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.web_view_layout)).getLastLoadedUrl());
        }

        Intent chooser = click(s, R.id.contact_us_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT. Uri.decode undoes percent-encoding in
        // the mailto data before the comparison.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@docsite.example", Uri.decode(mail.getDataString()));

        s.findViewById(R.id.sign_out_btn).performClick();
        assertTrue(s.isFinishing());
        assertFalse(SmSession.isLogIn());
        // Resuming the menu after sign-out must bring back the logged-out buttons.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.sign_in_btn).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.settings_btn).getVisibility());
    }
}
