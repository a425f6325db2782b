/*
 * Shows one page of an essay inside a host activity that must implement OnListener. On every
 * resume it looks up the page in the real-page table under paperId_(position+1). If the page is
 * there it shows it. If not and the network is available, it fetches the page, saves it and shows
 * it. Otherwise it shows a no-network message. refreshUI decides which views are visible for each
 * load state, and onStop cancels a fetch that is still running.
 */
package lib.sm.android.Frag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.buenastareas.android.R;

import lib.sm.android.Data.DatabaseHandler;
import lib.sm.android.Data.RealPageData;
import lib.sm.android.Gson.DocData;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpGetTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.Const;
import lib.sm.android.Util.StrUtils;
import lib.sm.android.Util.TimeUtils;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.OpenSansTextView;

/**
 * A fragment that displays one page of an essay.
 */
public class EssayFragment extends Fragment {

    /**
     * Load states passed to refreshUI; they only matter for positions other than 0.
     */
    public final static int LOADED_NOT = 0;
    public final static int LOADED = 1;
    public final static int LOADED_NO_NETWORK = 2;
    public final static int LOADED_ERROR = 3;

    /**
     * Set in onAttach; the touch handler and the fetch path rely on it being non-null.
     */
    public OnListener listener;

    /**
     * Zero-based pager position from the arguments; the stored page index is position + 1.
     */
    private int position;
    private OpenSansTextView titleTv;
    private OpenSansTextView typeTv;
    private OpenSansTextView infoTv;
    private OpenSansTextView essayTv;
    private ProgressBar progressBar;
    private OpenSansTextView essayMsgTv;
    private OpenSansTextView bottomSwipeTip;

    /**
     * Kept in a field so onStop can cancel a fetch that is still in flight.
     */
    private HttpGetTask httpGetTask;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement OnListener fails at once with a message naming the
        // activity, instead of failing later when the listener is used.
        try {
            listener = (OnListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments created by FragmentHandler.getEssayFragment.
        position = getArguments().getInt(FragmentHandler.ESSAY_FRAGMENT_LOCAL_PAGE_INDEX);
        View view = inflater.inflate(R.layout.fragment_essay, container, false);
        ScrollView scrollView = view.findViewById(R.id.essay_scroll_view);
        // Every touch is forwarded to the host; returning false leaves the event unconsumed, so
        // the ScrollView still scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listener.onScrollViewEvent(event);
                listener.onScrollChanged();
                return false;
            }
        });

        titleTv = view.findViewById(R.id.essay_title_tv);
        typeTv = view.findViewById(R.id.essay_type_tv);
        infoTv = view.findViewById(R.id.essay_info_tv);
        essayTv = view.findViewById(R.id.essay_tv);
        progressBar = view.findViewById(R.id.essay_progress_spinner);
        essayMsgTv = view.findViewById(R.id.essay_msg_tv);
        bottomSwipeTip = view.findViewById(R.id.bottom_swiping_tip_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The swipe tip appears only on the first page, and only when there is more than one page,
        // an access token exists and no warning is being shown.
        if (position == 0) {
            if (DocPrefs.getInstance().getNumPages() > 1
                    && SmSession.isAccessTokenExist() && !SmSession.isShowWarning()) {
                bottomSwipeTip.setVisibility(View.VISIBLE);
            } else {
                bottomSwipeTip.setVisibility(View.GONE);
            }
        } else {
            bottomSwipeTip.setVisibility(View.GONE);
        }

        // For example position 0 gives pageIndex 1 and the key "abc_1" for paper "abc".
        final int pageIndex = position + 1;
        String primaryId = DocPrefs.getInstance().getPaperId() + "_" + pageIndex;
        RealPageData realPageData = DatabaseHandler.getInstance().getRealPageData(primaryId);

        if (realPageData != null) {
            refreshUI(position, LOADED);
            final String pageContent = realPageData.getPageContent();
            // With null content the essay text is left unchanged, although the view is already
            // made visible as loaded.
            if (pageContent != null) {
                essayTv.setText(pageContent);
            }
        } else if (HttpTask.isNetworkAvailable()) {
            // Shows the spinner while the request runs, except on position 0, where refreshUI
            // ignores the state.
            refreshUI(position, LOADED_NOT);

            httpGetTask = new HttpGetTask(new OnHttpTaskListener() {
                @Override
                public void onFinishTask(String result) {
                    // A missing part anywhere in the parsed response, such as docData, doc or
                    // textpages, throws NullPointerException and is shown as a load error.
                    try {
                        DocData docData = Parser.getInstance().getDocResponse(result);
                        String pageContent = docData.doc.textpages.getAllText();
                        if (StrUtils.isValid(pageContent)) {
                            refreshUI(position, LOADED);
                            // The page is saved under the paper id from the response, so a later
                            // resume finds it when that id equals the one in DocPrefs.
                            DatabaseHandler.getInstance().addRealPage(docData.doc.paperId, pageIndex, pageContent);
                            essayTv.setText(pageContent);
                        } else {
                            refreshUI(position, LOADED_ERROR);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        refreshUI(position, LOADED_ERROR);
                    }
                }
            });
            // The URL is built from the paper id in DocPrefs, the one-based page index and
            // Const.DEFAULT_NUM_PAGE_LOAD.
            String url = UrlBuilder.getDocUrl(DocPrefs.getInstance().getPaperId(), pageIndex, Const.DEFAULT_NUM_PAGE_LOAD);
            httpGetTask.execute(url);
        } else {
            // No cached page and no network, so the no-network message is shown.
            refreshUI(position, LOADED_NO_NETWORK);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Asks the pending fetch to stop once the fragment is no longer visible; onResume starts a
        // new one if the page is still not cached.
        if (httpGetTask != null) {
            httpGetTask.cancel(true);
        }
    }

    /**
     * Position 0 ignores loadState and always shows the header and essay views; the other
     * positions show exactly one of the essay text, the spinner or the message.
     */
    private void refreshUI(int position, int loadState) {
        if (position == 0) {
            titleTv.setVisibility(View.VISIBLE);
            infoTv.setVisibility(View.VISIBLE);
            essayTv.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            essayMsgTv.setVisibility(View.GONE);

            String title = DocPrefs.getInstance().getTitle();
            String username = DocPrefs.getInstance().getUserName();
            long submitted = DocPrefs.getInstance().getSubmitDate();
            String date = TimeUtils.getDateFormatFromTimeStamp(submitted);
            // For example numPages 5 gives "5 " followed by the pages string, which is formatted
            // into essay_info together with the user name and date.
            String pages = DocPrefs.getInstance().getNumPages() + " " + getString(R.string.common_pages);
            String infoText = getString(R.string.essay_info, username, date, pages);

            titleTv.setText(title);
            infoTv.setText(infoText);

            typeTv.setVisibility(View.GONE);
        } else {
            switch (loadState) {
                case LOADED_NOT:
                    titleTv.setVisibility(View.GONE);
                    typeTv.setVisibility(View.GONE);
                    infoTv.setVisibility(View.GONE);
                    essayTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    essayMsgTv.setVisibility(View.GONE);
                    break;
                case LOADED:
                    titleTv.setVisibility(View.GONE);
                    typeTv.setVisibility(View.GONE);
                    infoTv.setVisibility(View.GONE);
                    essayTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    essayMsgTv.setVisibility(View.GONE);
                    break;
                case LOADED_NO_NETWORK:
                    titleTv.setVisibility(View.GONE);
                    typeTv.setVisibility(View.GONE);
                    infoTv.setVisibility(View.GONE);
                    essayTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    essayMsgTv.setVisibility(View.VISIBLE);
                    essayMsgTv.setText(getString(R.string.common_no_network));
                    break;
                case LOADED_ERROR:
                    titleTv.setVisibility(View.GONE);
                    typeTv.setVisibility(View.GONE);
                    infoTv.setVisibility(View.GONE);
                    essayTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    essayMsgTv.setVisibility(View.VISIBLE);
                    essayMsgTv.setText(getString(R.string.app_default_error_msg_str));
                    break;
            }
        }
    }


    /**
     * Callbacks the host activity provides; this fragment itself calls only onScrollViewEvent and
     * onScrollChanged.
     */
    public interface OnListener {
        void onShowSystemUI();
        void onHideSystemUI();
        void onToggleFooterView();
        void onScrollViewEvent(MotionEvent event);
        void onScrollChanged();
        void onFinishLoadNewPage();
        void onNumChars(int position, int numChars);
    }
}
