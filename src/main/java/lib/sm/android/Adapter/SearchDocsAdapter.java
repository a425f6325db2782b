/*
 * Plain list adapter for search results, showing each SearchDocData's title and HTML sample with
 * the type label hidden. Rows are recycled through a ViewHolder stored as the view's tag, so the
 * three text views are looked up once per inflated row. setDatas swaps in a new list and
 * invalidates the displayed rows. addItem only appends and leaves any refresh to the caller.
 */
package lib.sm.android.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.buenastareas.android.R;

import java.util.ArrayList;

import lib.sm.android.Gson.SearchDocData;
import lib.sm.android.View.OpenSansTextView;

public class SearchDocsAdapter extends BaseAdapter {

    /**
     * Caches a row's text views. It is attached with setTag when the row is first inflated and
     * read back each time the list reuses that row.
     */
    public static class ViewHolder {

        public OpenSansTextView titleTv;
        public OpenSansTextView typeTv;
        public OpenSansTextView descTv;

    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before any setDatas call.
     */
    private ArrayList<SearchDocData> datas = new ArrayList<SearchDocData>();

    public SearchDocsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Empties the previous list before switching to the given one, unless it is the same list.
     * Any caller still holding the old list sees it cleared, and the adapter then shares the new
     * list.
     */
    public void setDatas(ArrayList<SearchDocData> list) {
        if (datas != list) {
            datas.clear();
        }
        datas = list;
        // Tells the list view its current data is no longer valid, so it rebuilds its rows from
        // the new list.
        notifyDataSetInvalidated();
    }

    @Override
    public SearchDocData getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * No notify call is made here, so the caller must trigger a refresh for the new item to
     * appear.
     */
    public void addItem(SearchDocData docData) {
        datas.add(docData);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A null view means there is no row to reuse, so one is inflated and its holder is
        // created.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_list_doc, null);
            holder.titleTv = view.findViewById(R.id.adapter_search_doc_title_tv);
            holder.typeTv = view.findViewById(R.id.adapter_search_doc_type_tv);
            holder.descTv = view.findViewById(R.id.adapter_search_doc_desc_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SearchDocData data = getItem(i);
        holder.titleTv.setText(data.getTitle());
        // The sample is HTML and is rendered as styled text.
        holder.descTv.setText(Html.fromHtml(data.getSample()));
        holder.typeTv.setVisibility(View.GONE);

        return view;
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
