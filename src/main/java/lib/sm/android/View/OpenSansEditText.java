/*
 * Edit text that, when inflated with XML attributes, passes them and its styleable array to
 * FontHelper.initTypeFace. The step is skipped in the layout editor's preview and in the code-only
 * constructor, which has no attributes to read.
 */
package lib.sm.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.buenastareas.android.R;

import lib.sm.android.Util.FontHelper;

public class OpenSansEditText extends EditText {

    public OpenSansEditText(Context context) {
        super(context);
    }

    public OpenSansEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            FontHelper.initTypeFace(this, context, attrs, R.styleable.OpenSansEditText, 0);
        }
    }

    public OpenSansEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            FontHelper.initTypeFace(this, context, attrs, R.styleable.OpenSansEditText, 0);
        }
    }
}
