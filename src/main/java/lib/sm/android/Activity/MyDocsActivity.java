/*
 * Shows the logged-in user's documents on three pages (created, saved, viewed) held in a
 * NonSwipeViewPager and mirrored by three action-bar tabs. Selecting a tab moves the pager and
 * selecting a page moves the tab and sends an event for that page; the anonymous listeners reach
 * the fields through static getters. Each page is a MyDocsFragment given its index under the
 * "search.type" argument. onResume clears DocPrefs and drops the database tables each time the
 * screen returns.
 */
package lib.sm.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.buenastareas.android.R;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Frag.MyDocsFragment;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Util.AnimManager;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.View.NonSwipeViewPager;

/**
 * An activity representing the currently logged in user's documents.
 */
public class MyDocsActivity extends RootActivity {
    /* Action bar holding the navigation tabs. */
    private ActionBar actionBar;

    /* Handles View Pager. */
    private NonSwipeViewPager viewPager;

    /* Supplies the document list pages. */
    private DocPagerAdapter docPagerAdapter;

    /**
     * Maps pager positions 0, 1 and 2 to MyDocsFragment instances, and the position is passed as
     * "search.type" in the same order as the tabs.
     */
    public class DocPagerAdapter extends FragmentPagerAdapter {
        public DocPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new MyDocsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("search.type", i);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onCreate, because page positions are used
            // directly as tab indexes.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "OBJECT " + (position + 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_docs);

        actionBar = getSupportActionBar();

        docPagerAdapter = new DocPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(docPagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with the page.
                getActionBarOf(MyDocsActivity.this).setSelectedNavigationItem(position);

                // Sends user events.
                switch (position) {
                    case 0:
                        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_created,
                                R.string.label_menu);
                        break;
                    case 1:
                        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_saved,
                                R.string.label_menu);
                        break;
                    case 2:
                        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_viewed,
                                R.string.label_menu);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Tab position equals page index because the tabs are added in the same order as
                // the adapter's pages.
                getViewPagerOf(MyDocsActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };

        // The order of these three adds sets tab positions 0 to 2, which must match getItem's
        // order.
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.common_created))
                .setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.common_saved))
                .setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.common_viewed))
                .setTabListener(tabListener));

        GaTracker.sendScreenView(R.string.screen_my_documents);
        // The first page appears without a page-selected callback, so its event is sent here by
        // hand.
        GaTracker.sendEvent(R.string.cat_navigation, R.string.action_created, R.string.label_menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.menu_my_docs, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Get action bar.
     *
     * @param activity activity to read from
     * @return action bar
     */
    public static ActionBar getActionBarOf(MyDocsActivity activity) {
        return activity.actionBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));

                break;
            case android.R.id.home:
                // Goes to the parent activity, then applies the backward transition animation.
                NavUtils.navigateUpFromSameTask(this);
                AnimManager.animatePrevActivity(this);

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so stored document preferences and database tables
        // are reset before the pages load again.
        DocPrefs.getInstance().clear();
        DatabaseHandler.getInstance().dropTables();
    }

    /**
     * Get view pager.
     *
     * @param activity activity to read from
     * @return view pager
     */
    public static NonSwipeViewPager getViewPagerOf(MyDocsActivity activity) {
        return activity.viewPager;
    }
}
