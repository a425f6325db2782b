/*
 * Covers the main menu: the logged-out buttons, the one-time loading screen, the tracked screen
 * name, and the agreement bottom sheet that can follow a sign-in. Other test classes also use the
 * static helpers launch, click and signIn. signIn takes the real path from the menu into the
 * sign-in or join screen and submits it, so sessions are made the way a user makes them. sheet
 * relaunches the menu and returns the bottom sheet only while it is showing.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.buenastareas.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import lib.sm.android.Harness;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.App;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void launchShowsLoggedOutMenuAndPlaysLoadingOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.sign_in_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.join_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_doc_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_documents_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.settings_btn).getVisibility());
        // The first launch in a test starts LoadingActivity. The second launch below checks that
        // it is not started again.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, String>> hits = App.getInstance().getTracker().getSentHits();
        // The "&cd" field of the last tracker hit holds the screen name, which must be the
        // logged-out home name.
        assertEquals(main.getString(R.string.screen_home_logged_out), hits.get(hits.size() - 1).get("&cd"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void agreementSheetOnlyForMissingOrOldDateAndAcceptStoresDateAndCloses() throws Exception {
        // Three accounts cover the agreement rule: author gets no sheet, reader gets one, and a
        // newly joined user gets one that the rest of the test accepts.
        signIn("author", "secret1", null);
        assertNull(sheet());
        SmSession.close();
        signIn("reader", "secret2", null);
        assertNotNull(sheet());
        SmSession.close();
        signIn("s7agree", "secret7", "s7agree@example.com");
        // With the backend down, accepting closes the sheet and keeps the stored date.
        Dialog failed = sheet();
        // Points sm.backend at a port where the accept request fails. The finally block restores
        // the harness backend even if the click throws, so the later steps and tests reach it
        // again.
        System.setProperty("sm.backend", "http://127.0.0.1:1");
        try {
            failed.findViewById(R.id.accept_button).performClick();
            Harness.settle();
        } finally {
            Harness.backend();
        }
        assertFalse(failed.isShowing());
        // A failed accept stores nothing, so the date stays empty and the next launch shows the
        // sheet again.
        assertEquals("", SessionPrefs.getInstance().getString("buenastareas.user.meta.agreementAcceptedDate", ""));
        Dialog sheet = sheet();
        sheet.findViewById(R.id.accept_button).performClick();
        Harness.settle();
        assertFalse(sheet.isShowing());
        // After a successful accept, the stored value equals LocalDate.now().toString(), which is
        // year-month-day.
        assertEquals(LocalDate.now().toString(), SessionPrefs.getInstance()
                .getString("buenastareas.user.meta.agreementAcceptedDate", ""));
        // With today's date stored, a new launch shows no sheet.
        assertNull(sheet());
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches the main menu and returns its agreement sheet when one shows. */
    private static Dialog sheet() {
        launch();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a BottomSheetDialog that is still showing counts. Any other latest dialog, or a
        // dismissed sheet, gives null.
        return d instanceof BottomSheetDialog && d.isShowing() ? d : null;
    }

    /** Clicks the view and returns the last activity intent that started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent last = null;
        // Drains every queued started intent and keeps the last one. Intents left over from
        // earlier clicks are used up too, so they cannot show up in later reads.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Signs in from the main menu, or joins when an email is given, as a user does. */
    static void signIn(String user, String password, String email) {
        boolean join = email != null;
        // Launches a fresh menu, clicks the chosen button, and hands the intent it started to the
        // form screen, so the form runs with the extras the menu passes.
        Intent form = click(launch(), join ? R.id.join_btn : R.id.sign_in_btn);
        Class<? extends Activity> screen = join ? JoinActivity.class : SignInActivity.class;
        Activity a = Robolectric.buildActivity(screen, form).setup().get();
        ((TextView) a.findViewById(join ? R.id.sign_up_username_et : R.id.sign_in_username_et)).setText(user);
        ((TextView) a.findViewById(join ? R.id.sign_up_password_et : R.id.sign_in_password_et)).setText(password);
        if (join) ((TextView) a.findViewById(R.id.sign_up_email_et)).setText(email);
        a.findViewById(join ? R.id.sign_up_btn : R.id.sign_in_btn).performClick();
        Harness.settle();
        // A finishing form means the sign-in or join was accepted. Rejected input would leave the
        // form open and fail here.
        assertTrue(a.isFinishing());
    }
}
