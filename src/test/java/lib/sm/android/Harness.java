package lib.sm.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Prefs.AppPrefs;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SessionPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.SharedPrefs;
import lib.sm.android.Util.SysPrefs;
import lib.sm.android.Util.UrlBuilder;

import stubs.backend.StubBackend;

/**
 * Shared by the tests: one backend replacement per test JVM (its state lives on across tests, so
 * each test makes its own users), the app pointed at it by the "sm.backend" setting, and
 * AsyncTasks run on demand.
 */
public final class Harness {
    private static StubBackend backend;
    private static PausedExecutorService executor;

    private Harness() {
    }

    /**
     * Starts the backend once, points the app and twitter4j at it, queues AsyncTasks, and drops
     * the app's singletons, which Robolectric's one class loader would otherwise carry from the
     * previous test's App into this one (a real process starts without them).
     */
    public static synchronized String backend() throws Exception {
        for (Class<?> type : new Class<?>[] {SessionPrefs.class, SysPrefs.class, SharedPrefs.class,
                AppPrefs.class, DocPrefs.class, DatabaseHandler.class}) {
            setStatic(type, "mInstance");
        }
        setStatic(GaTracker.class, "tracker");
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        String url = backend.url();
        System.setProperty("sm.backend", url);
        System.setProperty("twitter4j.oauth.requestTokenURL", url + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", url + "/oauth/authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", url + "/oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", url + "/oauth/access_token");
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        return url;
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs up a new user through the app's HttpTask and stores the session; returns the name. */
    public static String signUp(String prefix) {
        String name = prefix + System.nanoTime();
        SmSession.setLoginResponse(Parser.getInstance().getLoginResponse(HttpTask.handleHttpRequest(1,
                UrlBuilder.SIGN_UP_URL, "username", name, "password", "secret9", "email", name + "@example.com")));
        return name;
    }

    /** Runs queued AsyncTasks and main-looper work until nothing is left. */
    public static void settle() {
        for (int i = 0; i < 100; i++) {
            int ran = executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran == 0 && !executor.hasQueuedTasks()) return;
        }
        throw new AssertionError("background work never settled");
    }

    /** Waits up to ten seconds for work on other threads (the job queue), idling the main looper. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            settle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
