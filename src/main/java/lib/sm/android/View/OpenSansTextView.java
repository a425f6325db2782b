/*
 * Text view counterpart of OpenSansEditText: when inflated with attributes outside the layout
 * editor, it hands them with the OpenSansTextView styleable to FontHelper.initTypeFace, while the
 * context-only constructor skips that step.
 */
package lib.sm.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.buenastareas.android.R;

import lib.sm.android.Util.FontHelper;

public class OpenSansTextView extends TextView {
    public OpenSansTextView(Context context) {
        super(context);
    }

    public OpenSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontHelper.initTypeFace(this, context, attrs, R.styleable.OpenSansTextView, 0);
        }
    }

    public OpenSansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            FontHelper.initTypeFace(this, context, attrs, R.styleable.OpenSansTextView, 0);
        }

    }
}
