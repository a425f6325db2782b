/*
 * Tests the my-documents screen, whose pager holds one MyDocsFragment per list type (created,
 * saved and viewed), with the tabs kept in step with the pages. Each test first builds server
 * state, either with direct HttpTask calls or with a signed-in session. It then opens the screen
 * and settles so the pages have loaded. The helpers find a page by the DOC_TYPE argument each
 * fragment carries, then its list and row titles. serverCount reads a list back from the server to
 * check that removals reached it.
 */
package lib.sm.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.buenastareas.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import lib.sm.android.Frag.MyDocsFragment;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.SimpleEssay;
import lib.sm.android.Harness;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.UrlBuilder;

@RunWith(RobolectricTestRunner.class)
public class MyDocsActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.backend();
    }

    @Test
    public void tabsListSavedAndViewedOrEmptyTextAndFollowPages() {
        signUpSaving("2001");
        // Requesting document 2003 by its page URL gives the viewed tab its single row.
        // signUpSaving has already filled the saved tab.
        HttpTask.handleHttpRequest(0, UrlBuilder.getDocUrl("2003", 1, 1));
        MyDocsActivity activity = open();

        // A new user has created nothing, so the created tab shows its empty text.
        TextView created = page(activity, MyDocsFragment.DOC_CREATED).findViewById(R.id.search_doc_no_results_tv);
        assertEquals(View.VISIBLE, created.getVisibility());
        assertEquals("You have not created any documents yet.", created.getText().toString());
        assertEquals("The Water Cycle", titleAt(list(activity, MyDocsFragment.DOC_SAVED), 0));
        assertEquals("How Photosynthesis Works", titleAt(list(activity, MyDocsFragment.DOC_VIEWED), 0));
        assertEquals(1, list(activity, MyDocsFragment.DOC_VIEWED).getAdapter().getCount());

        ActionBar bar = activity.getSupportActionBar();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tabs and pager stay in step both ways: picking the third tab moves the pager to index 2,
        // and moving the pager to 1 selects the second tab.
        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getSelectedNavigationIndex());
    }

    @Test
    public void createdListsOwnDocumentsAndRowTapOpensReader() {
        session(UrlBuilder.LOGIN_URL, "username", "author", "password", "secret1");
        MyDocsActivity activity = open();
        ListView list = list(activity, MyDocsFragment.DOC_CREATED);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("A Short Guide to Writing an Essay", titleAt(list, 0));

        // The row click loads document 2005 before starting the reader, which is why the test
        // settles before reading the intent and DocPrefs.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Harness.settle();
        assertEquals(EssayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2005", DocPrefs.getInstance().getPaperId());

        // Leaving while a document loads starts no reader.
        ActivityController<MyDocsActivity> leaving = Robolectric.buildActivity(MyDocsActivity.class).setup();
        // Settling here lets the lists load, so the click below has a row to hit.
        Harness.settle();
        list = list(leaving.get(), MyDocsFragment.DOC_CREATED);
        list.performItemClick(list.getChildAt(1), 1, 1);
        leaving.pause().stop().destroy();
        Harness.settle();
        assertNull(shadowOf(leaving.get()).getNextStartedActivity());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageOnce() {
        session(UrlBuilder.LOGIN_URL, "username", "collector", "password", "secret3");
        MyDocsActivity activity = open();
        ListView list = list(activity, MyDocsFragment.DOC_CREATED);
        // The collector's first page is exactly UrlBuilder.LIMIT_ESSAY rows long, so the account
        // has more documents than one page holds.
        assertEquals(UrlBuilder.LIMIT_ESSAY, list.getAdapter().getCount());

        // Selecting row 20 and populating the items lays out rows near the end, which asks for the
        // next page. After settling, the list holds 27 rows and row 26 is the first of the
        // appended ones. A second append would push the count past 27.
        list.setSelection(20);
        shadowOf(list).populateItems();
        Harness.settle();
        assertEquals(27, list.getAdapter().getCount());
        assertEquals("Class Notes 1", titleAt(list, 26));
    }

    @Test
    public void pullToRefreshReloadsFirstPage() throws Exception {
        signUpSaving("2001");
        MyDocsActivity activity = open();
        // This saves 2005 on the server after the screen opened, so the saved list is stale until
        // it is refreshed.
        HttpTask.handleHttpRequest(1, UrlBuilder.getApiSavedDocUrl("2005"));

        // A pull ends in the layout's refresh listener; its spinner animation never runs here.
        SwipeRefreshLayout swipe = page(activity, MyDocsFragment.DOC_SAVED).findViewById(R.id.swipe_container);
        // mListener is a private field of SwipeRefreshLayout, so it is read by reflection. If the
        // library names it differently, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Harness.settle();

        ListView list = list(activity, MyDocsFragment.DOC_SAVED);
        // After the reload, both saved documents show: 2001 from the setup and 2005 saved
        // directly.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Volcanoes and Plate Tectonics", titleAt(list, 0));
    }

    @Test
    public void removeDropsRowAtOnceAndJobRemovesItOnServer() throws Exception {
        signUpSaving("2001");
        HttpTask.handleHttpRequest(0, UrlBuilder.getDocUrl("2003", 1, 1));
        MyDocsActivity activity = open();

        for (int type : new int[] {MyDocsFragment.DOC_SAVED, MyDocsFragment.DOC_VIEWED}) {
            ListView list = list(activity, type);
            // The delete button of the first row empties the list at once, before the server work
            // finishes, and the page's empty text appears.
            list.getChildAt(0).findViewById(R.id.delete_item_btn).performClick();
            assertEquals(0, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, page(activity, type).findViewById(R.id.search_doc_no_results_tv).getVisibility());
        }
        // Harness.waitFor polls the server until its lists of types 1 and 2 both come back empty.
        assertTrue(Harness.waitFor(() -> serverCount(1) == 0 && serverCount(2) == 0));
    }

    private static void session(String url, String... fields) {
        // Sends the field pairs straight to the URL and stores the parsed response as the session,
        // so no sign-in screen is involved.
        SmSession.setLoginResponse(Parser.getInstance().getLoginResponse(HttpTask.handleHttpRequest(1, url, fields)));
    }

    // A new user who has saved the given document.
    private static void signUpSaving(String paperId) {
        Harness.signUp("docs");
        HttpTask.handleHttpRequest(1, UrlBuilder.getApiSavedDocUrl(paperId));
    }

    private static MyDocsActivity open() {
        MyDocsActivity activity = Robolectric.buildActivity(MyDocsActivity.class).setup().get();
        Harness.settle();
        return activity;
    }

    private static View page(MyDocsActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each fragment carries its list type in its arguments. If no page has the type, the
            // result is null and callers fail on their findViewById.
            if (f.getArguments().getInt(MyDocsFragment.DOC_TYPE) == type) return f.getView();
        }
        return null;
    }

    private static ListView list(MyDocsActivity activity, int type) {
        return page(activity, type).findViewById(R.id.list_search_doc);
    }

    private static String titleAt(ListView list, int position) {
        return ((SimpleEssay) list.getAdapter().getItem(position)).title;
    }

    private static int serverCount(int type) {
        // Parses page 0 of the server's list for the type and counts its essays.
        return Parser.getInstance().getSimpleEssay(HttpTask.handleHttpRequest(0, UrlBuilder.getMyDocsUrl(type, 0))).size();
    }
}
