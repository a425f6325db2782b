/*
 * Shows toasts on the application context; a null or empty message is replaced by the app's
 * default error string, and overloads without a length use Toast.LENGTH_SHORT.
 */
package lib.sm.android.Util;

import android.content.Context;
import android.widget.Toast;

import com.buenastareas.android.R;

public class PopOut {

    public static void toastMsg(String msg, int lengthId) {
    	Context c = App.getInstance().getApplicationContext();
    	String msgR = (StrUtils.isValid(msg)) ? msg : c.getString(R.string.app_default_error_msg_str);
     	Toast.makeText(c, msgR, lengthId).show();
    }
	
	public static void toastMsg(int resourceStrId, int lengthId) {
		Context c = App.getInstance().getApplicationContext();
		// The resource id is resolved first so the text goes through the same empty-message
		// fallback.
		String s = c.getString(resourceStrId);
		PopOut.toastMsg(s, lengthId);
	}
	
	public static void toastMsg(String msg) {
		PopOut.toastMsg(msg, Toast.LENGTH_SHORT);
	}

	public static void toastMsg(int resourceStrId) {
		PopOut.toastMsg(resourceStrId, Toast.LENGTH_SHORT);
	}
}
