/*
 * Runs one document search, taken from the fragment arguments, and lets the user open a result.
 * onCreateView reads the term and type and starts an HttpSearchTask. Its reply goes through
 * displaySearchResult, which parses the JSON, fills the adapter and picks a view state for
 * handleUi. A tapped row calls handleLoadDoc, which fetches that paper, stores the parsed DocData
 * in DocPrefs and opens EssayActivity with an intent that carries no extras. The views and adapter
 * set in onCreateView are used by every later step.
 */
package lib.sm.android.Frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.buenastareas.android.R;

import java.util.ArrayList;

import lib.sm.android.Activity.EssayActivity;
import lib.sm.android.Adapter.SearchDocsAdapter;
import lib.sm.android.Gson.DocData;
import lib.sm.android.Gson.Parser;
import lib.sm.android.Gson.SearchDocData;
import lib.sm.android.Listener.OnHttpTaskListener;
import lib.sm.android.Prefs.DocPrefs;
import lib.sm.android.Task.HttpGetDocTask;
import lib.sm.android.Task.HttpSearchTask;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.AnimManager;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.PopOut;
import lib.sm.android.Util.StrUtils;
import lib.sm.android.View.OpenSansTextView;

public class SearchFragment extends Fragment {

	/**
	 * View states for handleUi; each case sets the visibility of the list, spinner and message
	 * text together, so no stale view is left showing.
	 */
	private static final int SEARCHING = 0;
	private static final int SEARCH_DONE = 1;
	private static final int SEARCH_NO_RESULTS = 2;
	private static final int SEARCH_SERVICE_UNAVAILABLE = 3;
	private static final int SEARCHING_INIT = 4;

	public static final String SEARCH_TYPE = "search.type";
	public static final String SEARCH_TERM = "search.term";

	private HttpSearchTask httpSearchTask;
	private HttpGetDocTask httpGetDocTask;

	/**
	 * Both are set once from the arguments, and displaySearchResult checks every reply against
	 * them.
	 */
	private String currentQuery;
	private int searchType;

	private ListView listView;
	private ProgressBar progressBar;
	private OpenSansTextView noResultsTv;
	private SearchDocsAdapter searchDocsAdapter;

	public SearchFragment() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container, false);

		listView = rootView.findViewById(R.id.list_search_doc);
		progressBar = rootView.findViewById(R.id.search_doc_progress_spinner);
		noResultsTv = rootView.findViewById(R.id.search_doc_no_results_tv);

		// The adapter is created here but only attached to listView once a non-empty result
		// arrives.
		searchDocsAdapter = new SearchDocsAdapter(getActivity());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchDocData doc = searchDocsAdapter.getItem(position);
				String paperId = doc.getPaperId();

				handleLoadDoc(paperId);
			}
		});

		// Retrieve the term
		searchType = getArguments().getInt(SEARCH_TYPE, 0);
		// A missing term becomes an empty string instead of null, so the equals call in
		// displaySearchResult always has a receiver.
		currentQuery = getArguments().getString(SEARCH_TERM, "");


		// Load results
		if (StrUtils.isValid(currentQuery)) {
			handleUi(SEARCHING);

			httpSearchTask = new HttpSearchTask(currentQuery, searchType, new HttpSearchTask.OnListener() {

				@Override
				public void onFinishSearchTask(String query, int type, String json) {
					displaySearchResult(query, type, json);
				}
			});
			httpSearchTask.execute();
		} else {
			// No request is made, so the screen stays blank with all three views hidden.
			handleUi(SEARCHING_INIT);
		}

		return rootView;
	}

	/**
	 * The search runs on while the screen is stopped: onCreateView, which starts it, does not run
	 * again on return. Both requests end with the view, so neither reaches a detached fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (httpSearchTask != null) {
			httpSearchTask.cancel(true);
		}
		if (httpGetDocTask != null) {
			httpGetDocTask.cancel(true);
		}
	}

	private void handleUi(int state) {
		switch (state) {
			case SEARCH_DONE:
				noResultsTv.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;

			case SEARCH_NO_RESULTS:
				noResultsTv.setVisibility(View.VISIBLE);
				// A failed parse or an empty list shows the no-network text when offline;
				// otherwise currentQuery is filled into the no_results_str format, so a search for
				// "water" gets a message naming "water".
				if (HttpTask.isNetworkAvailable()) {
					noResultsTv.setText(getString(R.string.no_results_str, currentQuery));
				} else {
					noResultsTv.setText(getString(R.string.common_no_network));
				}
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case SEARCH_SERVICE_UNAVAILABLE:
				noResultsTv.setVisibility(View.VISIBLE);
				noResultsTv.setText(R.string.app_default_error_msg_str);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case SEARCHING_INIT:
				noResultsTv.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				break;

			case SEARCHING:
				noResultsTv.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
		}
	}

	private void displaySearchResult(String query, int type, String json) {
		// A reply whose query or type differs from this fragment's is dropped and leaves the
		// screen as it was. A null json means the request returned no body and shows the general
		// error, which is kept apart from an empty result.
		if (currentQuery.equals(query) && searchType == type) {
			if (json == null) {
				handleUi(SEARCH_SERVICE_UNAVAILABLE);
			} else {
				Parser parser = Parser.getInstance();
				ArrayList<SearchDocData> resultDatas = parser.getSearchDocDataList(json);
				if (resultDatas == null || resultDatas.size() == 0) {
					handleUi(SEARCH_NO_RESULTS);
				} else {
					handleUi(SEARCH_DONE);

					// The rows are set before the adapter is attached, so the list is filled as
					// soon as it is shown.
					searchDocsAdapter.setDatas(resultDatas);
					listView.setAdapter(searchDocsAdapter);
				}
			}
		}
	}

	private void handleLoadDoc(String paperId) {
		GaTracker.sendEvent(R.string.cat_navigation, R.string.action_essay_selected, paperId);

		// The document reaches EssayActivity through DocPrefs, not the intent. A null parse calls
		// PopOut.toastMsg(null) and stays on this screen without opening anything.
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
