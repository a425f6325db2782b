package lib.sm.android.SwipeListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter whose rows hold a SwipeLayout. A row is built once by generateView and filled by
 * fillValues every time it is shown, recycled or not.
 */
public abstract class SwipeAdapter extends BaseAdapter {

    /**
     * Id of the SwipeLayout inside the row built for position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        fillValues(position, view);
        return view;
    }
}
