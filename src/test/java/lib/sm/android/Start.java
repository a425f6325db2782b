package lib.sm.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.sm.android.Activity.MainActivity;
import stubs.backend.StubBackend;

/**
 * The app's start under Robolectric, its host here: starts the backend replacement from stubs/ on
 * a free port, points the app at it through the "sm.backend" setting, launches MainActivity
 * through the real App and prints what the main screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(0);
        System.setProperty("sm.backend", backend.url());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Backend replacement: " + backend.url());
            System.out.println("Main screen:");
            print(main.getWindow().getDecorView());
            System.out.println("Started: " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
            for (Intent service; (service = shadowOf(main).getNextStartedService()) != null; ) {
                if (service.getComponent() != null) {
                    System.out.println("Started: " + service.getComponent().getShortClassName());
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
