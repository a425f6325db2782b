/*
 * Fetches document 2001 from the backend replacement through the app's own HttpTask and Parser,
 * stores the same DocData twice through DocPrefs, and then reads the cache back through
 * DatabaseHandler to count its page rows and compare the first page's text.
 */
package lib.sm.android.Data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.sm.android.Gson.DocData;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Harness;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    // Opening the same document again stores its first page again: the cached row is replaced.
    @Test
    public void storingADocAgainReplacesItsPage() throws Exception {
        // Harness.backend() nulls DatabaseHandler's static instance first, so getInstance below
        // builds a handler for this test's App and not the previous test's one.
        Harness.backend();
        DatabaseHandler db = DatabaseHandler.getInstance();
        db.dropTables();
        // Method 0 is a GET, and the document route needs no token; the first text page parsed
        // here is the value the cached row must hold afterwards.
        DocData doc = Parser.getInstance().getDocResponse(HttpTask.handleHttpRequest(0, UrlBuilder.getDocUrl("2001", 1, 1)));
        DocPrefs.getInstance().putDocData(doc);
        DocPrefs.getInstance().putDocData(doc);

        assertEquals(1, db.getNumOfRealPages("2001"));
        // The cached page is looked up by the key 2001_1 and must hold exactly the text of the
        // first parsed page.
        assertEquals(doc.doc.textpages.getTextPages().get(0), db.getRealPageData("2001_1").getPageContent());
    }
}
