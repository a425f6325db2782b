/*
 * Backs a swipeable list of the user's documents of one kind, fixed by myDocType when the adapter
 * is built. setDatas must supply a list before the list view asks for a count, and addDatas
 * appends further items and refreshes. generateView builds each row with a right-edge pull-out
 * swipe, and fillValues binds the title and HTML sample and wires the button under the swipe. When
 * the network check passes, that button queues a background removal request and drops the row from
 * the local list at once. It then reports the new size through OnListener.
 */
package lib.sm.android.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.buenastareas.android.R;

import java.util.ArrayList;

import lib.sm.android.Frag.MyDocsFragment;
import lib.sm.android.Gson.SimpleEssay;
import lib.sm.android.Job.SimpleDeleteJob;
import lib.sm.android.SwipeListView.SwipeAdapter;
import lib.sm.android.SwipeListView.SwipeLayout;
import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.App;
import lib.sm.android.Util.GaTracker;
import lib.sm.android.Util.UrlBuilder;
import lib.sm.android.View.OpenSansTextView;

public class MyDocsAdapter extends SwipeAdapter {

    private Context context;
    private ArrayList<SimpleEssay> datas;
    /**
     * Compared with MyDocsFragment.DOC_CREATED to choose the swipe behaviour and the button label.
     * It is also passed to UrlBuilder to build the removal URL.
     */
    private int myDocType;
    private OnListener onListener;

    public MyDocsAdapter(Context context, int myDocType, OnListener onListener) {
        this.context = context;
        this.myDocType = myDocType;
        this.onListener = onListener;
    }

    /**
     * Receives the item count left after each removal; with 3 rows, removing one calls
     * onSizeChanged(2).
     */
    public interface OnListener {
        public void onSizeChanged(int size);
    }

    /**
     * Keeps the given list itself and does not refresh. addDatas and removals then change this
     * same list. getCount needs this list to be set first.
     */
    public void setDatas(ArrayList<SimpleEssay> datas) {
        this.datas = datas;
    }

    public void addDatas(ArrayList<SimpleEssay> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids shift after a removal.
        return position;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View docTypeView = LayoutInflater.from(context).inflate(R.layout.view_doc_list_item, null);
        // The layout id does not depend on position; see getSwipeLayoutResourceId.
        SwipeLayout swipeLayout = docTypeView.findViewById(getSwipeLayoutResourceId(position));

        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);

        // Swiping is the only way to reveal the button, so rows of created documents cannot reach
        // it.
        if (myDocType == MyDocsFragment.DOC_CREATED) {
            swipeLayout.setSwipeEnable(false);
        } else {
            swipeLayout.setSwipeEnable(true);
        }

        return docTypeView;
    }

    @Override
    public void fillValues(final int position, final View itemView) {
        OpenSansTextView titleTv = itemView.findViewById(R.id.adapter_search_doc_title_tv);
        OpenSansTextView typeTv = itemView.findViewById(R.id.adapter_search_doc_type_tv);
        OpenSansTextView descTv = itemView.findViewById(R.id.adapter_search_doc_desc_tv);
        OpenSansTextView deleteTextView = itemView.findViewById(R.id.delete_item_btn);

        if (myDocType == MyDocsFragment.DOC_CREATED) {
            deleteTextView.setText(R.string.common_delete);
        } else {
            deleteTextView.setText(R.string.common_remove);
        }

        deleteTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the network check fails, the click does nothing here.
                        if (HttpTask.isNetworkAvailableWithWarning()) {
                            SwipeLayout swipeLayout = itemView.findViewById(getSwipeLayoutResourceId(position));
                            swipeLayout.close();

                            String paperId = MyDocsAdapter.this.datas.get(position).paperId;
                            GaTracker.sendEvent(R.string.cat_features, R.string.action_remove, paperId);

                            String url = UrlBuilder.getRemoveDocUrl(myDocType, paperId);
                            // The job is queued and not awaited. The local removal below does not
                            // depend on the job's result.
                            App.getInstance().getJobManager().addJobInBackground(new SimpleDeleteJob(url));
                            datas.remove(position);
                            notifyDataSetChanged();

                            // Reads the count after the removal, so the listener gets the reduced
                            // size.
                            onListener.onSizeChanged(MyDocsAdapter.this.getCount());
                        }
                    }
                });

        SimpleEssay itemData = datas.get(position);
        titleTv.setText(itemData.title);
        // sample holds HTML markup and is shown as styled text.
        descTv.setText(Html.fromHtml(itemData.sample));
        // The type label is hidden on every row.
        typeTv.setVisibility(View.GONE);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position shares one swipe layout id.
        return R.id.swipe;
    }
}
