/*
 * Inflates the social_btns layout into this vertical LinearLayout and turns taps on its three
 * buttons into one platform index for a single listener. The constructor runs init, which finds
 * the label and gives each button a View.OnClickListener that forwards the button's position in
 * btnIds. Each tap reads the listener field when it happens, so the listener can be set or
 * replaced at any time after inflation.
 */
package lib.sm.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.buenastareas.android.R;

/**
 * A label above three social sign-in buttons. A tap reports 0 Facebook, 1 Twitter, 2 Google.
 */
public class SocialButtonsView extends LinearLayout {
    private OpenSansTextView labelTv;
    /**
     * This is SocialButtonsView.OnClickListener, which hides View.OnClickListener inside this
     * class, so init names View.OnClickListener in full.
     */
    private OnClickListener onClickListener;

    public SocialButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // With this view as root the layout is attached to it, and the returned view is this
        // layout, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.social_btns, this);
        labelTv = view.findViewById(R.id.social_btns_label_tv);

        int[] btnIds = {R.id.social_btns_facebook_btn,
                R.id.social_btns_twitter_btn,
                R.id.social_btns_google_btn};
        for (int i = 0; i < btnIds.length; i++) {
            // The loop variable cannot be captured by the anonymous class, so each listener gets
            // its own final copy of the index.
            final int platform = i;
            view.findViewById(btnIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setOnClickListener is called are dropped.
                    if (onClickListener != null) {
                        onClickListener.onClick(platform);
                    }
                }
            });
        }
    }

    public void setText(String text) {
        labelTv.setText(text);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int platform);
    }
}
