package lib.sm.android.SwipeListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout with two children: child 0 is the bottom view (e.g. a delete button), child 1 the
 * surface view over it. A horizontal drag from the drag edge pulls the surface aside and pulls the
 * bottom view out after it. A tap on a closed surface clicks the row of the enclosing AdapterView;
 * a tap on an open surface closes it.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        PullOut
    }

    public enum DragEdge {
        Right
    }

    public interface SwipeListener {
        void onClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private ViewDragHelper mDragHelper;
    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private boolean mSwipeEnabled = true;
    // The state the layout rests in (or is settling to). Every layout pass places the children by it.
    private boolean mOpen = false;
    private List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsTap;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
        mShowMode = showMode;
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
    }

    public void setSwipeEnable(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    /**
     * Slides the surface back over the bottom view.
     */
    public void close() {
        slideTo(false);
    }

    private void open() {
        slideTo(true);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(1);
    }

    /**
     * How far the surface moves: the width of the bottom view.
     */
    private int getDragDistance() {
        return getBottomView().getMeasuredWidth();
    }

    /**
     * Left of the surface when closed or open (DragEdge.Right: open moves it left).
     */
    private int getSurfaceLeft(boolean open) {
        return getPaddingLeft() - (open ? getDragDistance() : 0);
    }

    private void slideTo(boolean open) {
        mOpen = open;
        if (getChildCount() < 2) {
            return;
        }
        View surface = getSurfaceView();
        if (mDragHelper.smoothSlideViewTo(surface, getSurfaceLeft(open), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        // PullOut: the bottom view sits right beside the surface, outside the layout when closed.
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        int surfaceLeft = getSurfaceLeft(mOpen);
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(),
                surface.getBottom());
        int bottomLeft = surfaceLeft + surface.getMeasuredWidth();
        bottomView.layout(bottomLeft, bottomView.getTop(), bottomLeft + bottomView.getMeasuredWidth(),
                bottomView.getBottom());
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || getChildCount() < 2) {
            return super.onInterceptTouchEvent(event);
        }
        // Every gesture starts here, whichever child then takes it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mIsTap = true;
        }
        // True once a horizontal drag starts on a child that took the touch (e.g. the button).
        boolean intercept = mDragHelper.shouldInterceptTouchEvent(event);
        if (intercept) {
            mIsTap = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mIsTap = false;
                    // A horizontal drag is ours: the list must not take it to scroll. A vertical
                    // one is left for the list to intercept.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After the release above, so a tap on an open surface ends closing it.
                if (mIsTap) {
                    onTap();
                }
                break;
        }
        // Taking the whole gesture means the list no longer sees the tap itself; onTap clicks it.
        return true;
    }

    private void onTap() {
        if (mOpen) {
            close();
            return;
        }
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) parent;
            int position = adapterView.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                adapterView.performItemClick(this, position, adapterView.getItemIdAtPosition(position));
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSwipeEnabled && (child == getSurfaceView() || child == getBottomView());
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min;
            if (child == getSurfaceView()) {
                min = getSurfaceLeft(true);
            } else {
                min = getSurfaceLeft(true) + getSurfaceView().getMeasuredWidth();
            }
            int max = min + getDragDistance();
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // PullOut: the other view follows the one that moved.
            if (changedView == getSurfaceView()) {
                getBottomView().offsetLeftAndRight(dx);
            } else {
                getSurfaceView().offsetLeftAndRight(dx);
            }
            invalidate();

            View surface = getSurfaceView();
            int leftOffset = surface.getLeft() - getPaddingLeft();
            int topOffset = surface.getTop() - getPaddingTop();
            for (SwipeListener listener : mSwipeListeners) {
                listener.onUpdate(SwipeLayout.this, leftOffset, topOffset);
            }
            if (surface.getLeft() == getSurfaceLeft(false)) {
                for (SwipeListener listener : mSwipeListeners) {
                    listener.onClose(SwipeLayout.this);
                }
            } else if (surface.getLeft() == getSurfaceLeft(true)) {
                for (SwipeListener listener : mSwipeListeners) {
                    listener.onOpen(SwipeLayout.this);
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : mSwipeListeners) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            // A fling decides; otherwise the surface opens once pulled past half the distance.
            float minVelocity = mDragHelper.getMinVelocity();
            int pulled = getSurfaceLeft(false) - getSurfaceView().getLeft();
            if (xvel < -minVelocity || (xvel <= minVelocity && pulled > getDragDistance() / 2)) {
                open();
            } else {
                close();
            }
        }
    }
}
