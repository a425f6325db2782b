package lib.sm.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.buenastareas.android.R;

import java.util.ArrayList;

import lib.sm.android.Frag.EssayFragment;
import lib.sm.android.Frag.FragmentHandler;
import lib.sm.android.Frag.MyDocsFragment;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.SimpleEssay;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Prefs.AppPrefs;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpAddToFavoriteTask;
import lib.sm.android.Task.HttpGetMyDocsTask;
import lib.sm.android.Task.HttpRemoveFromFavoriteTask;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.AnimManager;
import lib.sm.android.Util.DepthPageTransformer;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.SharedPrefs;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.FirstPageIndicatorView;
import lib.sm.android.View.FooterView;

/**
 * Reads the document stored in DocPrefs, one EssayFragment a page. The footer saves, unsaves and
 * shares the document, or sends a logged-out reader to sign in.
 */
public class EssayActivity extends RootActivity implements EssayFragment.OnListener {
    /* Handles View Pager. */
    private ViewPager viewPager;

    /* Supplies the document pages. */
    private EssayPagerAdapter pagerAdapter;

    /* Save / share bar, or the sign-up button when logged out. */
    private FooterView footerView;

    /* Shown once over the first page of a document of several pages. */
    private FirstPageIndicatorView firstPageIndicatorView;

    /* Tells a tap on a page from a scroll. */
    private GestureDetector gestureDetector;

    /* Looks for this document in the user's saved list. */
    private HttpGetMyDocsTask httpGetMyDocsTask;

    /* Pages the pager holds; changes only together with notifyDataSetChanged. */
    private int pageCount;

    /* True once the saved state of this document is known. */
    private boolean hasLoadedFavState = false;

    /**
     * One EssayFragment per page. A reader without an access token, or one who gets the premium
     * warning, has the first page only.
     */
    public class EssayPagerAdapter extends FragmentStatePagerAdapter {
        public EssayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentHandler.getEssayFragment(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay);

        SharedPrefs.getInstance().putCurrentViewDocId(DocPrefs.getInstance().getPaperId());

        footerView = findViewById(R.id.essay_footer_view);
        firstPageIndicatorView = findViewById(R.id.essay_first_page_indicator);

        footerView.setOnClickListener(new FooterView.OnClickListener() {
            @Override
            public void onSaveEssay() {
                handleSaveEssay();
            }

            @Override
            public void onShareEssay() {
                handleShareEssay();
            }

            @Override
            public void onSignIn() {
                startActivity(new Intent(EssayActivity.this, SignInActivity.class));
                AnimManager.animateNextActivity(EssayActivity.this);
            }
        });

        pageCount = getPageCount();
        pagerAdapter = new EssayPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.essay_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onToggleFooterView();
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A sign-in made from the footer shows here: the footer's buttons, the pages the reader
        // may now swipe to, and the saved state.
        footerView.invalidateView();

        int count = getPageCount();
        if (count != pageCount) {
            pageCount = count;
            pagerAdapter.notifyDataSetChanged();
        }

        if (SmSession.isLogIn() && !hasLoadedFavState) {
            loadFavState(0);
        }

        if (pageCount > 1 && !AppPrefs.getInstance().hasShownFirstIndicator()) {
            firstPageIndicatorView.setTextPageIndicatorTv(pageCount + " " + getString(R.string.common_pages));
            firstPageIndicatorView.show();
            AppPrefs.getInstance().setHasShownFirstIndicator(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // onResume starts the look-up again while the state is still unknown.
        if (httpGetMyDocsTask != null) {
            httpGetMyDocsTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                AnimManager.animatePrevActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private int getPageCount() {
        if (SmSession.isAccessTokenExist() && !SmSession.isShowWarning()) {
            return DocPrefs.getInstance().getNumPages();
        }
        return 1;
    }

    /**
     * Looks for the document in the user's saved list, one list page at a time. A full page means
     * the list may go on, so the next one is fetched.
     */
    private void loadFavState(final int page) {
        final String paperId = DocPrefs.getInstance().getPaperId();

        if (httpGetMyDocsTask != null) {
            httpGetMyDocsTask.cancel(true);
        }

        httpGetMyDocsTask = new HttpGetMyDocsTask(MyDocsFragment.DOC_SAVED, page, new HttpGetMyDocsTask.OnListener() {
            @Override
            public void onFinishGetMyDocsTask(int docType, String json) {
                ArrayList<SimpleEssay> essayList = Parser.getInstance().getSimpleEssay(json);
                if (essayList == null) {
                    // The state is unknown, so the save button stays locked until the next resume.
                    return;
                }
                for (SimpleEssay essay : essayList) {
                    if (paperId.equals(essay.paperId)) {
                        showFavState(true);
                        return;
                    }
                }
                if (essayList.size() == UrlBuilder.LIMIT_ESSAY) {
                    loadFavState(page + 1);
                } else {
                    showFavState(false);
                }
            }
        });
        httpGetMyDocsTask.execute();
    }

    /**
     * Also unlocks the footer's save button.
     */
    private void showFavState(boolean isSaved) {
        hasLoadedFavState = true;
        AppPrefs.getInstance().setIsDocSaved(isSaved);
        footerView.setFavState(isSaved);
    }

    /**
     * Saves the document, or unsaves it when it is saved already.
     */
    private void handleSaveEssay() {
        final boolean isSaved = AppPrefs.getInstance().isDocSaved();
        String paperId = DocPrefs.getInstance().getPaperId();

        OnHttpTaskListener listener = new OnHttpTaskListener() {
            @Override
            public void onFinishTask(String result) {
                if (Parser.getInstance().isSimpleRequestSuccess(result)) {
                    showFavState(!isSaved);
                } else {
                    PopOut.toastMsg(null);
                }
            }
        };

        if (isSaved) {
            new HttpRemoveFromFavoriteTask(this, paperId, listener).execute();
        } else {
            new HttpAddToFavoriteTask(this, paperId, listener).execute();
        }
    }

    private void handleShareEssay() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, DocPrefs.getInstance().getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, DocPrefs.getInstance().getDocUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.footer_share)));
    }

    @Override
    public void onShowSystemUI() {
        getSupportActionBar().show();
    }

    @Override
    public void onHideSystemUI() {
        getSupportActionBar().hide();
    }

    @Override
    public void onToggleFooterView() {
        if (footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every touch of a page's scroll view; a tap toggles the footer.
     */
    @Override
    public void onScrollViewEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    /**
     * The reader moved the page, so the first page indicator makes way.
     */
    @Override
    public void onScrollChanged() {
        firstPageIndicatorView.dismiss();
    }

    @Override
    public void onFinishLoadNewPage() {
        // Each EssayFragment shows its own page once loaded; nothing else here changes.
    }

    @Override
    public void onNumChars(int position, int numChars) {
        // This screen shows no character counts.
    }
}
