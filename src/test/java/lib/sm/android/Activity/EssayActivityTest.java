/*
 * Tests the essay reader with a newly signed-up user against the test backend. It covers page
 * fetching and caching in the database, the page limit on a premium document, and the save, unsave
 * and share buttons. The reader is built with no intent, so each test first fetches a document
 * with HttpTask and stores it in DocPrefs through open. It then inspects the reader's pager,
 * footer and page fragments.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Frag.FragmentHandler;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.SimpleEssay;
import lib.sm.android.Harness;
import lib.sm.android.Prefs.AppPrefs;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.FirstPageIndicatorView;

@RunWith(RobolectricTestRunner.class)
public class EssayActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
        Harness.signUp("essay");
    }

    @Test
    public void signedInReaderFetchesPage2ThenReadsItFromDatabase() {
        // With the tables empty, page 2 can only come from the network on this visit, so the later
        // database read proves that it was stored.
        DatabaseHandler.getInstance().dropTables();
        // Resetting the flag makes the first-page indicator show on this open; the second open
        // then checks that it stays hidden.
        AppPrefs.getInstance().setHasShownFirstIndicator(false);
        EssayActivity first = open("2005");
        ViewPager pager = first.findViewById(R.id.essay_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View indicator = first.findViewById(R.id.essay_first_page_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("3 pages", ((TextView) first.findViewById(R.id.page_indicator_tv)).getText().toString());
        // Shown again after a fade-out, the indicator can be seen.
        ((FirstPageIndicatorView) indicator).dismiss();
        // One second of main-looper time lets the dismiss fade run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, indicator.getVisibility());
        ((FirstPageIndicatorView) indicator).show();
        assertEquals(1f, indicator.getAlpha(), 0f);

        pager.setCurrentItem(1);
        Harness.settle();
        // Pager position 1 is the second page, so it is cached under the key paper id plus
        // one-based page number, 2005_2.
        assertTrue(pageText(first, 1).startsWith("Volcanoes form where"));
        assertNotNull(DatabaseHandler.getInstance().getRealPageData("2005_2"));

        // Next visit: page 2 shows before any request has run, and the indicator stays hidden.
        EssayActivity again = Robolectric.buildActivity(EssayActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.essay_pager)).setCurrentItem(1);
        assertTrue(pageText(again, 1).startsWith("Volcanoes form where"));
        assertEquals(View.GONE, again.findViewById(R.id.essay_first_page_indicator).getVisibility());
    }

    @Test
    public void premiumDocumentShowsFreeUserOnePageAndPremiumText() {
        EssayActivity reader = open("2002");
        // For this user, premium document 2002 gives the pager a single page and shows the premium
        // description in the footer.
        assertEquals(1, ((ViewPager) reader.findViewById(R.id.essay_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.footer_premium_desc_tv).getVisibility());
        assertTrue(pageText(reader, 0).startsWith("Before movable type"));
    }

    @Test
    public void saveUnsaveChangeServerListAndButtonAndShareSendsUrl() {
        EssayActivity reader = open("2003");
        TextView save = reader.findViewById(R.id.footer_save_btn);
        save.performClick(); // locked until the saved state is known
        Harness.settle();
        // Once the saved state is known, the label reads Save and the server's list of saved
        // documents is empty.
        assertEquals("Save", save.getText().toString());
        assertEquals(List.of(), savedIds());

        save.performClick();
        Harness.settle();
        assertEquals("Unsave", save.getText().toString());
        assertEquals(List.of("2003"), savedIds());
        // A second reader on the same document shows Unsave without any tap, so the saved state
        // comes from the server rather than from the first reader's button.
        TextView reopened = open("2003").findViewById(R.id.footer_save_btn);
        Harness.settle();
        assertEquals("Unsave", reopened.getText().toString());

        // A third click on the first reader's button unsaves, restoring both the label and the
        // empty server list.
        save.performClick();
        Harness.settle();
        assertEquals("Save", save.getText().toString());
        assertEquals(List.of(), savedIds());

        // Sharing starts a chooser, and the document URL is carried as EXTRA_TEXT of the intent
        // wrapped inside it.
        reader.findViewById(R.id.footer_share_btn).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String url = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("https://www.docsite.example/how-photosynthesis-works/2003.html", url);
    }

    // Fetches and stores the document as the search and list screens do, then opens the reader.
    private static EssayActivity open(String paperId) {
        DocPrefs.getInstance().putDocData(Parser.getInstance().getDocResponse(
                HttpTask.handleHttpRequest(0, UrlBuilder.getDocUrl(paperId, 1, 1))));
        return Robolectric.buildActivity(EssayActivity.class).setup().get();
    }

    private static String pageText(EssayActivity reader, int position) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their local page index argument, not by their order in the
            // manager.
            if (f.getArguments().getInt(FragmentHandler.ESSAY_FRAGMENT_LOCAL_PAGE_INDEX) == position) {
                return ((TextView) f.getView().findViewById(R.id.essay_tv)).getText().toString();
            }
        }
        // Returns "" when no attached fragment has that position, which makes the callers'
        // startsWith checks fail.
        return "";
    }

    private static List<String> savedIds() {
        List<String> ids = new ArrayList<>();
        // The saved list is taken from the server with a GET, not from any screen.
        for (SimpleEssay essay : Parser.getInstance().getSimpleEssay(
                HttpTask.handleHttpRequest(0, UrlBuilder.getMyDocsUrl(1, 0)))) {
            ids.add(essay.paperId);
        }
        return ids;
    }
}
