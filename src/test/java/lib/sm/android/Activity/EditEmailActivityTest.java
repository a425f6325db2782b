/*
 * Drives the email change screen, opened from settings, against the test backend. A malformed
 * address must toast at once, with no settle. A valid address must toast success and then appear
 * in three places: the screen's old-email field, the session prefs and the server's profile.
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
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void invalidEmailToastsAndValidOneChangesItOnServer() {
        signIn("s7email", "secret7", "s7email@example.com");
        SettingsActivity settings = SettingsActivityTest.settings(MainActivityTest.launch());
        // The activity is built from the intent that click returns for the settings screen's
        // edit-email button.
        EditEmailActivity edit = Robolectric.buildActivity(EditEmailActivity.class,
                click(settings, R.id.edit_email_btn)).setup().get();
        TextView oldEt = edit.findViewById(R.id.old_email_et);
        TextView newEt = edit.findViewById(R.id.new_email_et);
        // The old-email field starts out with the address given at sign-in.
        assertEquals("s7email@example.com", oldEt.getText().toString());

        newEt.setText("not-an-email");
        edit.findViewById(R.id.edit_email_update_btn).performClick();
        assertEquals(edit.getString(R.string.common_edit_email_invalid_email), ShadowToast.getTextOfLatestToast());

        newEt.setText("s7new@example.com");
        edit.findViewById(R.id.edit_email_update_btn).performClick();
        Harness.settle();
        assertEquals(edit.getString(R.string.common_edit_email_success), ShadowToast.getTextOfLatestToast());
        assertEquals("s7new@example.com", oldEt.getText().toString());
        // The key is written as a literal because SessionPrefs declares no constant for the email.
        assertEquals("s7new@example.com", SessionPrefs.getInstance().getString("buenastareas.user.email", ""));
        // The profile is read back with a GET (method 0) so the test shows the server kept the
        // change, not only the client; the body is the assertion message, so a failure prints it.
        String profile = HttpTask.handleHttpRequest(0, UrlBuilder.getUserProfileUrl(
                SessionPrefs.getInstance().getString("buenastareas.user.id", "")));
        assertTrue(profile, profile.contains("\"email\":\"s7new@example.com\""));
    }
}
