/*
 * Runs a document search: the SearchView in the action bar submits a query, which is stored in
 * currentQuery, and refreshViewPager resets the adapter so a new SearchFragment gets the query and
 * page index as arguments. One tab and one page are set up, synced the same way as the my-docs
 * screen, with anonymous listeners reaching fields through static getters. onResume clears
 * DocPrefs and drops the database tables each time the screen returns.
 */
package lib.sm.android.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.buenastareas.android.R;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Frag.SearchFragment;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.FontHelper;
import lib.sm.android.Util.GaTracker;

/**
 * Responsible for handling the search results, then displaying them appropriately.
 *
 */
public class SearchActivity extends RootActivity implements SearchView.OnQueryTextListener {
    /* Handles patron search view. */
    private SearchView searchView;

    /* Handles View Pager. */
    private ViewPager viewPager;

    /* Contains the current search query. */
    private String currentQuery;

    /* Action bar holding the navigation tabs. */
    private ActionBar actionBar;

    /* Supplies the search result pages. */
    public SearchPagerAdapter pagerAdapter;

    /**
     * A FragmentStatePagerAdapter builds fragments through getItem whenever a page is needed
     * again, so resetting the adapter gives each new fragment the current query; before the first
     * submit that query is null.
     */
    public class SearchPagerAdapter extends FragmentStatePagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("search.type", i);
            bundle.putString("search.term", currentQuery);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            // A single page, so only index 0 is ever built.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "OBJECT " + (position + 1);
        }
    }

    /**
     * Get view pager.
     *
     * @param activity activity to read from
     * @return view pager
     */
    public static ViewPager getViewPagerOf(SearchActivity activity) {
        return activity.viewPager;
    }

    /**
     * Get Action Bar.
     *
     * @param activity activity to read from
     * @return action bar
     */
    public static ActionBar getActionBarOf(SearchActivity activity) {
        return activity.actionBar;
    }

    /**
     * Get current query.
     *
     * @param activity activity to read from
     * @return current query
     */
    public static String getCurrentQuery(SearchActivity activity) {
        return activity.currentQuery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        actionBar = getSupportActionBar();

        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with the page.
                getActionBarOf(SearchActivity.this).setSelectedNavigationItem(position);

                // Position 0 sends the all-documents event and any other position sends the
                // free-documents event.
                if (position == 0) {
                    GaTracker.sendEvent(R.string.cat_navigation, R.string.action_all_documents,
                            R.string.label_menu);
                } else {
                    GaTracker.sendEvent(R.string.cat_navigation, R.string.action_free_documents,
                            R.string.label_menu);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                getViewPagerOf(SearchActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };

        // Only one tab is added, matching the adapter's single page.
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.common_all_docs))
                .setTabListener(tabListener));

        if (SmSession.isLogIn()) {
            GaTracker.sendScreenView(R.string.screen_search_logged_in);
        } else {
            GaTracker.sendScreenView(R.string.screen_search_logged_out);
        }

        // The first page appears without a page-selected callback, so its event is sent here.
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_all_documents,
                R.string.label_menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The SearchView is the action view of the search menu item; it is bound to this
        // activity's searchable config, and query events come back to this class.
        searchView = (SearchView) menu.findItem(R.id.search_set).getActionView();
        TextView searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextView.setTypeface(FontHelper.getOpenSansFont(this, FontHelper.TF_REGULAR));
        // Starts with an empty field each time the menu is built.
        searchTextView.setText("");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_set:
                onSearchRequested();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves typing to the default handling; a search runs only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The raw query text is sent as the event label.
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_text_entered, query);

        // The query must be stored before the refresh, because the new fragment reads currentQuery
        // in getItem.
        currentQuery = query;
        searchView.clearFocus();
        // Clearing focus and hiding the keyboard shows the results full screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        refreshViewPager();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets any preferences used by this activity.
        DocPrefs.getInstance().clear();

        // Resets database for history only.
        DatabaseHandler.getInstance().dropTables();
    }

    /**
     * Removing the views and setting the adapter to null and back makes the pager build fresh
     * fragments through getItem, which picks up the new query, then returns to the page that was
     * open.
     */
    public void refreshViewPager() {
        // Get current page number
        int currentPage = viewPager.getCurrentItem();

        // Remove the old pages
        viewPager.removeAllViews();
        // Detach the adapter
        viewPager.setAdapter(null);
        // Re-attach the adapter
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
    }

}
