package lib.sm.android.SwipeListView;

/**
 * No-op implementation of SwipeLayout.SwipeListener. Subclass it and override only the callbacks
 * you need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onClose(SwipeLayout layout) {
        //when the SurfaceView totally cover the BottomView.
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        //you are swiping.
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        //when user's hand released.
    }
}
