/*
 * Subclasses SwipeRefreshLayout without changing its behaviour; the two constructors let it be
 * built in code or inflated from XML with attributes.
 */
package lib.sm.android.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the document lists (fragment_doc's swipe_container).
 */
public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    public SwipeToRefreshLayout(Context context) {
        super(context);
    }

    public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
