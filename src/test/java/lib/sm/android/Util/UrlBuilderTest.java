/*
 * Compares built URLs with HOST plus TRACKING_PARAMS plus an expected tail, so only the path and
 * the paging, id or search parameters are under test. The search test then sends the built URLs to
 * the backend replacement to show that the term and the type arrive as intended.
 */
package lib.sm.android.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.sm.android.Gson.Parser;
import lib.sm.android.Harness;
import lib.sm.android.Task.HttpTask;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {
    private static final String H = UrlBuilder.HOST;
    private static final String Q = UrlBuilder.TRACKING_PARAMS;

    @Test
    public void myDocsPagingAndRemoveUrlByDocType() {
        // The limit is fixed at 25 and the offset is page times 25, so page 2 gives offset 50 and
        // page 1 gives offset 25.
        assertEquals(H + "/user/created" + Q + "&limit=25&offset=0", UrlBuilder.getMyDocsUrl(0, 0));
        assertEquals(H + "/user/favorite" + Q + "&limit=25&offset=50", UrlBuilder.getMyDocsUrl(1, 2));
        assertEquals(H + "/user/view" + Q + "&limit=25&offset=25", UrlBuilder.getMyDocsUrl(2, 1));
        // Doc type 7, outside 0 to 2, falls back to the created list.
        assertEquals(H + "/user/created" + Q + "&limit=25&offset=0", UrlBuilder.getMyDocsUrl(7, 0));

        // Type 0 removes through the document path with the id in it; the other types use the list
        // path with a doc_id parameter.
        assertEquals(H + "/document/9" + Q, UrlBuilder.getRemoveDocUrl(0, "9"));
        assertEquals(H + "/user/favorite" + Q + "&doc_id=9", UrlBuilder.getRemoveDocUrl(1, "9"));
        assertEquals(H + "/user/view" + Q + "&doc_id=9", UrlBuilder.getRemoveDocUrl(2, "9"));
        // Unknown type 7 falls back to favorite here, not to created as in getMyDocsUrl.
        assertEquals(H + "/user/favorite" + Q + "&doc_id=9", UrlBuilder.getRemoveDocUrl(7, "9"));
    }

    // A term with a space reaches the server whole; freeOnly narrows to free documents.
    @Test
    public void searchUrlEscapesTermAndPicksType() throws Exception {
        // Only this test talks to the server, so only it starts the backend.
        Harness.backend();
        String all = UrlBuilder.getSearchUrl("roman roads", 0);
        // The space is escaped as %20, and the term is the last parameter, so the backend decodes
        // "roman roads" and requires both words.
        assertTrue(all.endsWith("&search_type=all&limit=100&offset=0&search_term=roman%20roads"));
        Parser parser = Parser.getInstance();
        // The backend lists documents whose title holds every word ahead of those matching only in
        // the text, and within each group the newest come first; 2007 is expected at the top.
        assertEquals("2007", parser.getSearchDocDataList(HttpTask.handleHttpRequest(0, all)).get(0).getPaperId());
        // Type 1 sends search_type=free, which skips every document the backend does not mark free
        // or alwaysFree, and the test expects no match then.
        assertTrue(parser.getSearchDocDataList(HttpTask.handleHttpRequest(0, UrlBuilder.getSearchUrl("roman roads", 1))).isEmpty());
    }
}
