/*
 * Thin static wrappers over android.util.Log that send debug lines to one of three fixed tags. Job
 * and response messages get their own tags so they can be filtered apart from general debug
 * output, while e() lets the caller pick the tag.
 */
package lib.sm.android.Util;

import android.util.Log;

import java.util.List;

@SuppressWarnings("unused")
public class AppLog {

	private static final String TAG = "buenastareas.debug";
    private static final String TAG_JOB = "buenastareas.debug.job";
    private static final String TAG_RESPONSE = "buenastareas.debug.response";
    
    public static void d(String text) {
            Log.d(TAG, text);
    }
    
    public static void dArray(String str, int[] ids) {
    	// Each element is appended after one space, e.g. str "ids:" with {3, 7} logs "ids: 3 7";
    	// an empty array logs str alone, and the list and String variants below work the same way.
    	String s = str;
    	for (int i : ids) {
			s += " " + i;
		}
        Log.d(TAG, s);
    }
    
    public static void dList(String str, List<Integer> ids){
    	String s = str;
    	for (int i : ids) {
			s += " " + i;
		}
        Log.d(TAG, s);
    }
    
    public static void dListStr(String str, List<String> ids){
    	String s = str;
    	for (String i : ids) {
			s += " " + i;
		}
        Log.d(TAG, s);
    }
    
    public static void d(String tag, String text) {
        Log.d(tag, text);
    }
    
    public static void dArray(String str, String[] strs) {
    	String s = str;
    	for (String i : strs) {
			s += " " + i;
		}
        Log.d(TAG, s);
    }
    
    public static void dJob(String job) {
        d(TAG_JOB, job);
    }
    
    public static void dRes(String res) {
        d(TAG_RESPONSE, res);
    }
    
    public static void e(String tag, String text) {
        Log.e(tag, text);
    }
}
