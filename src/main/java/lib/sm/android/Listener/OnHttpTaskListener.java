/*
 * Callback interface whose one method receives a finished task's result string.
 */
package lib.sm.android.Listener;

public interface OnHttpTaskListener {
    public void onFinishTask(String result);
}
