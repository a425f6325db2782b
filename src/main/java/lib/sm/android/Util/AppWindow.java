/*
 * Static helpers for clickable text, the soft keyboard, dp and px conversion and action-bar
 * styling. Several methods reach the application context through App.getInstance(), so the App
 * singleton must exist before they are called, while others take the activity or context from the
 * caller. addTextViewClickListener makes one substring of a TextView clickable by attaching a
 * ClickSpan and switching the view to LinkMovementMethod.
 */
package lib.sm.android.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.buenastareas.android.R;

import lib.sm.android.View.ClickSpan;

public class AppWindow {

    public static void addTextViewClickListener(TextView tv, String clickStr, ClickSpan.OnClickListener listener) {
        CharSequence text = tv.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(listener);

        // Only the first occurrence of clickStr gets the span, and if it is absent the method
        // returns before touching the view; e.g. text "Read the terms" with clickStr "terms" gives
        // start 9 and end 14.
        int start = string.indexOf(clickStr);
        int end = start + clickStr.length();
        if (start == -1) return;

        // Text already held as a Spannable is marked in place; otherwise a SpannableString is
        // built from it and set back on the view, since plain text cannot carry spans.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(s);
        }

        MovementMethod m = tv.getMovementMethod();
        // LinkMovementMethod is what routes taps to clickable spans, so the current movement
        // method is replaced unless it already is one.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static int dpToPx(Context c, int inDp) {
        // Uses the display's horizontal dots per inch against a 160 baseline, e.g. 10 dp at 320
        // xdpi gives round(10 * 2) = 20 px; pxToDp applies the inverse ratio.
        float deviceDensity =  c.getResources().getDisplayMetrics().xdpi;
        return Math.round(inDp * (deviceDensity / 160));
    }

    public static int getNavigationBarHeight() {
        Context c = App.getInstance().getApplicationContext();
        boolean hasMenuKey = ViewConfiguration.get(c).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // A device with neither a permanent menu key nor a hardware back key is taken to draw
        // on-screen navigation, so the framework dimen is looked up; the result is 0 when hardware
        // keys exist or the resource is missing.
        if(!hasMenuKey && !hasBackKey) {
            // this device HAS navigation buttons => return height
            Resources resources = c.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return (resourceId > 0) ? resources.getDimensionPixelSize(resourceId) : 0;
        }
        return 0;
    }

    public static void hideKeyboard(FragmentActivity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static int pxToDp(Context context, int in) {
        float deviceDensity = context.getResources().getDisplayMetrics().xdpi;
        return Math.round(in / (deviceDensity / 160));
    }

    public static void setActionBarTitleFont(Activity activity){
        // Finds the framework's action bar title view by resource id at runtime; if the id or the
        // view is missing, the font is left unchanged.
        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if(actionBarTitleId > 0) {
            TextView actionBarTitle = activity.findViewById(actionBarTitleId);
            if(actionBarTitle != null) {
                actionBarTitle.setTypeface(FontHelper.getOpenSansFont(activity.getApplicationContext(), FontHelper.TF_REGULAR));
            }
        }
    }
    
    public static void setEssayTypeTextViewColor(TextView tv, String docType){
        Context applicationContext = App.getInstance().getApplicationContext();
        // Free and always-free documents get the free color; any other value, premium included,
        // gets the premium color.
        if(docType.equals(Const.ESSAY_TYPE_FREE) || docType.equalsIgnoreCase(Const.ESSAY_TYPE_ALWAYS_FREE)){
            tv.setTextColor(applicationContext.getResources().getColor(R.color.free));
        }else{
            tv.setTextColor(applicationContext.getResources().getColor(R.color.premium));
        }
    }

    public static void showKeyboard(FragmentActivity activity){
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftKeyboard(View view) {
        Context applicationContext = App.getInstance().getApplicationContext();
        // The keyboard is requested only if the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) applicationContext.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
