/*
 * Drives the search screen through the SearchView in its action bar. It checks the results, the
 * no-results text and the error text, opening a result in the reader, and what happens when the
 * screen is left mid-load. submit settles, finds the SearchView by walking the view tree, sets the
 * query with the submit flag, and settles again, so each assert reads a finished search. The
 * reader test builds EssayActivity from the intent the search screen started.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import lib.sm.android.Adapter.SearchDocsAdapter;

import lib.sm.android.Gson.SearchDocData;
import lib.sm.android.Harness;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void submitListsMatchesOrNoResultsOrErrorText() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(activity, "roads");
        ListView list = activity.findViewById(R.id.list_search_doc);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("The Roman Roads", ((SearchDocData) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Causes of the Industrial Revolution",
                ((SearchDocData) list.getAdapter().getItem(1)).getTitle());
        // The same list handed in again keeps its rows.
        SearchDocsAdapter adapter = (SearchDocsAdapter) list.getAdapter();
        ArrayList<SearchDocData> rows = new ArrayList<>(List.of(adapter.getItem(0), adapter.getItem(1)));
        // The adapter is handed a fresh ArrayList copy of its own two rows.
        adapter.setDatas(rows);
        adapter.setDatas(rows);
        assertEquals(2, adapter.getCount());

        submit(activity, "zebraquark");
        TextView noResults = activity.findViewById(R.id.search_doc_no_results_tv);
        assertEquals(View.VISIBLE, noResults.getVisibility());
        // The no-results text quotes the query back inside double quotes.
        assertEquals("No results for \"zebraquark\".", noResults.getText().toString());

        System.setProperty("sm.backend", "http://127.0.0.1:1");
        try {
            submit(activity, "water");
        } finally {
            Harness.backend();
        }
        noResults = activity.findViewById(R.id.search_doc_no_results_tv);
        // When the request fails, the same no-results view shows the app's default error message
        // instead.
        assertEquals(activity.getString(R.string.app_default_error_msg_str), noResults.getText().toString());
    }

    @Test
    public void tapOpensReaderWithHeaderAndFirstPage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(activity, "water");
        ListView list = activity.findViewById(R.id.list_search_doc);
        // The click loads the document first, and the intent is read only after settling, when the
        // reader has been started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Harness.settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EssayActivity.class.getName(), started.getComponent().getClassName());

        EssayActivity reader = Robolectric.buildActivity(EssayActivity.class, started).setup().get();
        Harness.settle();
        assertEquals("The Water Cycle", text(reader, R.id.essay_title_tv));
        assertEquals("By author on Sep 13, 2020, 3 pages", text(reader, R.id.essay_info_tv));
        assertTrue(text(reader, R.id.essay_tv).startsWith("Water moves without pause"));
        // Logged out: one page, and the footer's sign-up button leads to Sign in.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) reader.findViewById(R.id.essay_pager))
                .getAdapter().getCount());
        reader.findViewById(R.id.footer_signup_btn).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchLeftWhileLoadingEndsOnReturnAndLeavingStopsTheDocument() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        Harness.settle();
        // setQuery with true submits at once. Idling only the main looper, rather than settling,
        // leaves the search unfinished when the screen is paused just below.
        findSearchView(activity.getWindow().getDecorView()).setQuery("roads", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Pause, stop, restart and resume stand for leaving and coming back. The search begun
        // before leaving must still deliver its two rows.
        controller.pause().stop().restart().resume();
        Harness.settle();
        ListView list = activity.findViewById(R.id.list_search_doc);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The screen is destroyed right after the click, before settling, so the document load
        // must not go on to start a reader.
        controller.pause().stop().destroy();
        Harness.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Types the query into the action bar's SearchView and submits it, as the user does.
    private static void submit(SearchActivity activity, String query) {
        Harness.settle();
        findSearchView(activity.getWindow().getDecorView()).setQuery(query, true);
        Harness.settle();
    }

    /**
     * Searches depth-first from the given view and returns the first SearchView found, or null
     * when the tree has none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(EssayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
