/*
 * Adapts ClickableSpan to a callback without arguments, calling the listener given at construction
 * on each tap of the span's text.
 */
package lib.sm.android.View;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span that reports taps to its OnClickListener.
 */
public class ClickSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a tap does nothing.
        if (mListener != null) mListener.onClick();
    }
}
