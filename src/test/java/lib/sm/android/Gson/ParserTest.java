/*
 * Feeds hand-written JSON strings to the Parser singleton and checks what each getter gives for
 * success, failure, null and non-JSON input. The cases pin down the shapes the parser must accept:
 * errors as a plain string or as an object of field arrays, documents whose pages are keyed by
 * page number, and result lists that may be empty. No network is involved, so these tests do not
 * call Harness.
 */
package lib.sm.android.Gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.buenastareas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {
    private final Parser parser = Parser.getInstance();

    @Test
    public void loginResponseAndErrors() {
        assertEquals("a", parser.getLoginResponse("{\"success\":true,\"userId\":\"1\",\"accessToken\":\"a\"}").accessToken);
        String plain = "{\"success\":false,\"errors\":\"Bad password.\"}";
        // A success of false gives null even though the JSON itself parses.
        assertNull(parser.getLoginResponse(plain));
        assertNull(parser.getLoginResponse(null));
        // Null and non-JSON input both give null instead of throwing.
        assertNull(parser.getLoginResponse("<html>"));

        // Sign-up errors: an object of field arrays, joined username, email, password.
        String fields = "{\"success\":false,\"errors\":{\"password\":[\"p1\"],\"username\":[\"u1\",\"u2\"]}}";
        // The field errors come back as JSON text, so the test looks for the username array inside
        // it instead of comparing the whole string.
        assertTrue(parser.getLoginErrorResponse(fields).contains("\"username\":[\"u1\",\"u2\"]"));
        // Each message is followed by one space, and the fields come in a fixed order, not in the
        // JSON's order: u1 and u2 (username) come before p1 (password), giving "u1 u2 p1 ".
        assertEquals("u1 u2 p1 ", parser.getLoginErrorResponseInString(fields));
        // A plain-string error is returned as it is, with no trailing space.
        assertEquals("Bad password.", parser.getLoginErrorResponseInString(plain));
        // A successful body has no errors, so the string form is null.
        assertNull(parser.getLoginErrorResponseInString("{\"success\":true}"));
    }

    @Test
    public void passwordMessages() {
        Context c = RuntimeEnvironment.getApplication();
        String ok = "{\"success\":true}";
        // On success, both password calls return the app's own string resource, not text taken
        // from the response.
        assertEquals(c.getString(R.string.common_edit_pw_success), parser.getEditPasswordResponseInString(c, ok));
        assertEquals(c.getString(R.string.common_forgot_pw_success), parser.getForgotPasswordResponseInString(c, ok));
        // Field errors are joined as for sign-up: the one message "wrong" under old_password gives
        // "wrong ".
        assertEquals("wrong ", parser.getEditPasswordResponseInString(c,
                "{\"success\":false,\"errors\":{\"old_password\":[\"wrong\"]}}"));
        assertEquals("unknown ", parser.getForgotPasswordResponseInString(c,
                "{\"success\":false,\"errors\":{\"email\":[\"unknown\"]}}"));
        // A plain-string error gives null here, whereas getLoginErrorResponseInString returns such
        // a string as it is.
        assertNull(parser.getEditPasswordResponseInString(c, "{\"success\":false,\"errors\":\"Sign in first.\"}"));
        assertNull(parser.getForgotPasswordResponseInString(c, null));
    }

    @Test
    public void simpleRequestListsAndDoc() {
        assertFalse(parser.isSimpleRequestSuccess(null));
        // Truncated JSON counts as failure instead of throwing.
        assertFalse(parser.isSimpleRequestSuccess("{\"success\":"));
        assertTrue(parser.isSimpleRequestSuccess("{\"success\":true}"));

        assertNull(parser.getSearchDocDataList(null));
        // An empty results array gives an empty list, while null input above gives null, so
        // callers can tell "no hits" from "no answer".
        assertTrue(parser.getSearchDocDataList("{\"success\":true,\"results\":[]}").isEmpty());
        // A body holding only a results array, with no success flag, still parses into hits.
        SearchDocData hit = parser.getSearchDocDataList(
                "{\"results\":[{\"title\":\"t\",\"sample\":\"s\",\"paperId\":\"9\"}]}").get(0);
        assertEquals("t s 9", hit.getTitle() + " " + hit.getSample() + " " + hit.getPaperId());

        // getSimpleEssay gives null both when success is false and, on the next line, when the
        // essays array is missing.
        assertNull(parser.getSimpleEssay("{\"success\":false,\"essays\":[]}"));
        assertNull(parser.getSimpleEssay("{\"success\":true}"));
        assertEquals("9", parser.getSimpleEssay("{\"success\":true,\"essays\":[{\"paperId\":\"9\"}]}").get(0).paperId);

        assertNull(parser.getDocResponse("{\"success\":false,\"errors\":\"No such document.\"}"));
        assertNull(parser.getDocResponse(null));
        assertNull(parser.getDocResponse("<html>Service unavailable</html>"));
        // The textpages object keyed "1" and "2" becomes the list [a, b] of page texts.
        assertEquals(Arrays.asList("a", "b"), parser.getDocResponse(
                "{\"success\":true,\"doc\":{\"textpages\":{\"1\":\"a\",\"2\":\"b\"}}}").doc.textpages.getTextPages());
    }
}
