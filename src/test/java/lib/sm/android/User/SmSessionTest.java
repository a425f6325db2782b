/*
 * Checks SmSession.isShowWarning, which the test drives only through two preference singletons:
 * the user type in SessionPrefs and the limited flag in DocPrefs. Harness.backend() drops both
 * singletons before each test, so the first assertion sees their defaults.
 */
package lib.sm.android.User;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.sm.android.Harness;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Util.Const;

@RunWith(RobolectricTestRunner.class)
public class SmSessionTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    // The warning shows for a limited document (the default) unless the user is premium.
    @Test
    public void warningForLimitedDocUnlessPremium() {
        // With default preferences the warning shows.
        assertTrue(SmSession.isShowWarning());

        SessionPrefs.getInstance().putString(SessionPrefs.USER_TYPE, Const.MEMBER_TYPE_PREMIUM);
        assertFalse(SmSession.isShowWarning());
        // Switching back to a free member brings the warning back, so only the premium type turns
        // it off.
        SessionPrefs.getInstance().putString(SessionPrefs.USER_TYPE, Const.MEMBER_TYPE_FREE);
        assertTrue(SmSession.isShowWarning());
        // Once the document is not limited, even a free member gets no warning.
        DocPrefs.getInstance().setLimited(false);
        assertFalse(SmSession.isShowWarning());
    }
}
