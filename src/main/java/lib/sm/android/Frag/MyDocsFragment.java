package lib.sm.android.Frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.buenastareas.android.R;

import java.util.ArrayList;

import lib.sm.android.Activity.EssayActivity;
import lib.sm.android.Adapter.MyDocsAdapter;
import lib.sm.android.Gson.DocData;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.SimpleEssay;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpGetDocTask;
import lib.sm.android.Task.HttpGetMyDocsTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.AnimManager;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.SwipeToRefreshLayout;

/**
 * Lists the user's created, saved or viewed documents, chosen by the DOC_TYPE argument. Page 0 is
 * fetched on every resume or pull-to-refresh, and later pages are appended as the list nears its
 * end.
 */
public class MyDocsFragment extends Fragment {

	// Indicate the current state of the UI
    // List View - Shows My Essays search results
    // Loading ProgressBar - Indicates loading is in progress
    // No Result Message - Indicates result is empty

    private static final int LOADING = 0;
    private static final int LOAD_DONE = 1;
    private static final int LOAD_NO_RESULT = 2;
    private static final int LOAD_UNAVAILABLE = 3;

	// Types of essays that the user would want to see
	public static final String DOC_TYPE = "search.type";
	/**
	 * Values for the DOC_TYPE argument. Any other value loads with that type, but sends no screen
	 * view and keeps the layout's own empty text.
	 */
	public static final int DOC_CREATED = 0;
	public static final int DOC_SAVED = 1;
	public static final int DOC_VIEWED = 2;

	/**
	 * At most one list request is kept; starting a new one cancels the one held here.
	 */
	private HttpGetMyDocsTask httpGetMyDocsTask;
	private HttpGetDocTask httpGetDocTask;

	private int myDocType;

	private SwipeToRefreshLayout swipeRefreshLayout;
	private ListView listView;
	private ProgressBar progressBar;
	private TextView noResultsTv;
	private MyDocsAdapter myDocsAdapter;
	// The type's own empty-list text, set in onCreateView
	private CharSequence noResultsText;

	// The minimum amount of items to have
	// below your current scroll position
	// before loading more data
	private int visibleThreshold = 10;
	// The current search page
	private int currentPage = 0;
	// The total number of items in the dataset
	// after the last load
	private int previousTotal = 0;
	// True if we are still waiting for the last set of data to load, or the list has ended
	private boolean isLoading = true;

	public MyDocsFragment() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() is dereferenced unchecked, so the fragment must be created with an
		// arguments Bundle.
		View rootView = inflater.inflate(R.layout.fragment_doc, container, false);

		// Set the type of page for the fragment
		myDocType = getArguments().getInt(DOC_TYPE, DOC_CREATED);

		listView = rootView.findViewById(R.id.list_search_doc);
		progressBar = rootView.findViewById(R.id.search_doc_progress_spinner);
		noResultsTv = rootView.findViewById(R.id.search_doc_no_results_tv);

		// Any change in adapter size also switches the UI, so an adapter emptied later shows the
		// no-result message.
		myDocsAdapter = new MyDocsAdapter(getActivity(), myDocType, new MyDocsAdapter.OnListener() {

			@Override
			public void onSizeChanged(int size) {
				if (size == 0) {
					handleUi(LOAD_NO_RESULT);
				} else {
					handleUi(LOAD_DONE);
				}
			}

		});

		swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);

		// Pull-to-refresh restarts from page 0 rather than reloading the current page.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				handleHttpGetMyDocsTask();
			}
		});
		swipeRefreshLayout.setColorScheme(R.color.brand_color);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SimpleEssay doc = (SimpleEssay) myDocsAdapter.getItem(position);
				String paperId = doc.paperId;
				handleLoadDoc(paperId);
			}
		});

		// On scroll, load more when nearing the end of the list
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view,
								 int firstVisibleItem,
								 int visibleItemCount,
								 int totalItemCount) {
				// If the page is still loading and the current total item is greater than previous,
				// remember it as the previous total
				if (isLoading) {
					if (totalItemCount > previousTotal) {
						previousTotal = totalItemCount;
					}
				}
				// If the page is not loading and we are starting to hit
				// the end of the page + visible threshold value, load the next page
				if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
					// Example: with 30 items, 8 visible and a threshold of 10, the next page is
					// requested once firstVisibleItem reaches 12, since 30 - 8 = 22 <= 12 + 10.
					handleAddHttpGetMyDocsTask();
				}
			}
		});

		// Both the analytics screen name and the empty-list message depend on the document type.
		switch (myDocType) {
			case DOC_CREATED:
				GaTracker.sendScreenView(R.string.screen_created);
				noResultsTv.setText(getString(R.string.no_created_str));
				break;
			case DOC_SAVED:
				GaTracker.sendScreenView(R.string.screen_saved);
				noResultsTv.setText(getString(R.string.no_saved_str));
				break;
			case DOC_VIEWED:
				GaTracker.sendScreenView(R.string.screen_viewed);
				noResultsTv.setText(getString(R.string.no_viewed_str));
				break;
			default:
				break;
		}
		noResultsText = noResultsTv.getText();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading on every resume means the list is refetched after returning from
		// EssayActivity.
		handleUi(LOADING);

		handleHttpGetMyDocsTask();
	}

	@Override
	public void onStop() {
		super.onStop();

		if (httpGetMyDocsTask != null) {
			httpGetMyDocsTask.cancel(true);
		}
	}

	/**
	 * A document still loading ends with the view, so its reply never reaches a detached fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (httpGetDocTask != null) {
			httpGetDocTask.cancel(true);
		}
	}

	/**
	 * Each state shows exactly one of the message, the spinner and the list.
	 */
	private void handleUi(int state) {
		switch (state) {
			case LOAD_DONE:
				noResultsTv.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;

			case LOAD_NO_RESULT:
				noResultsTv.setVisibility(View.VISIBLE);
				// An earlier error may have replaced the empty-list text.
				noResultsTv.setText(noResultsText);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case LOAD_UNAVAILABLE:
				noResultsTv.setVisibility(View.VISIBLE);
				// A null parse result is reported as a general error when a network is present,
				// otherwise as a connectivity problem.
				if (HttpTask.isNetworkAvailable()) {
					noResultsTv.setText(R.string.app_default_error_msg_str);
				} else {
					noResultsTv.setText(getString(R.string.common_no_network));
				}
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case LOADING:
				noResultsTv.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Resets paging to page 0. isLoading stays true until the reply arrives, which blocks scroll
	 * paging meanwhile.
	 */
	private void handleHttpGetMyDocsTask() {
		// Initialize previous load parameters
		currentPage = 0;
		isLoading = true;
		previousTotal = 0;

		if (httpGetMyDocsTask != null) {
			httpGetMyDocsTask.cancel(true);
		}

		httpGetMyDocsTask = new HttpGetMyDocsTask(myDocType, currentPage, new HttpGetMyDocsTask.OnListener() {

			@Override
			public void onFinishGetMyDocsTask(int docType, String json) {
				// Indicate loading has finished
				isLoading = false;
				// isLoading is cleared before this check, so paging resumes even when a reply for
				// another type is ignored.
				if (myDocType == docType) {

					swipeRefreshLayout.setRefreshing(false);

					displayLoadResult(json);
				}
			}
		});
		httpGetMyDocsTask.execute();
	}

	/**
	 * currentPage is advanced before the request, so the first appended page is 1. A null parse
	 * result appends nothing and steps currentPage back, so the next scroll asks for it again.
	 */
	private void handleAddHttpGetMyDocsTask() {
		// Keep track of page and loading state
		currentPage++;
		isLoading = true;

		if (httpGetMyDocsTask != null) {
			httpGetMyDocsTask.cancel(true);
		}

		httpGetMyDocsTask = new HttpGetMyDocsTask(myDocType, currentPage, new HttpGetMyDocsTask.OnListener() {

			@Override
			public void onFinishGetMyDocsTask(int docType, String json) {
				// Indicate loading has finished
				isLoading = false;
				if (myDocType == docType) {
					Parser parser = Parser.getInstance();
					ArrayList<SimpleEssay> essayList = parser.getSimpleEssay(json);
					if (essayList != null) {
						myDocsAdapter.addDatas(essayList);
					} else {
						currentPage--;
					}
					// A page shorter than the limit ends the list: no more pages are asked for.
					isLoading = essayList != null && essayList.size() < UrlBuilder.LIMIT_ESSAY;
				}
			}
		});
		httpGetMyDocsTask.execute();
	}

	/**
	 * null means the reply could not be parsed, and an empty list means the user has none. Only a
	 * non-empty list replaces the adapter data and attaches the adapter.
	 */
	private void displayLoadResult(String json) {
		Parser parser = Parser.getInstance();
		ArrayList<SimpleEssay> essayList = parser.getSimpleEssay(json);
		if (essayList == null) {
			handleUi(LOAD_UNAVAILABLE);
		} else if (essayList.size() == 0) {
			handleUi(LOAD_NO_RESULT);
		} else {
			handleUi(LOAD_DONE);

			myDocsAdapter.setDatas(essayList);
			listView.setAdapter(myDocsAdapter);
		}
	}

	/**
	 * The document reaches EssayActivity through DocPrefs, not Intent extras, so it is stored
	 * before the activity starts.
	 */
	private void handleLoadDoc(String paperId) {
		GaTracker.sendEvent(R.string.cat_navigation, R.string.action_essay, paperId);

		httpGetDocTask = new HttpGetDocTask(getActivity(), paperId, new OnHttpTaskListener() {
			@Override
			public void onFinishTask(String json) {
				// Handles Doc reading
				// 1. Put doc data
				Parser parser = Parser.getInstance();
				DocData docData = parser.getDocResponse(json);
				if (docData == null) {
					PopOut.toastMsg(null);
				} else {
					DocPrefs.getInstance().putDocData(docData);
					startEssayActivity();
				}
			}
		});
		httpGetDocTask.execute();
	}

	private void startEssayActivity() {
		startActivity(new Intent(getActivity(), EssayActivity.class));
		AnimManager.animateNextActivity(getActivity());
	}

}
