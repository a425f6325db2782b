/*
 * Performs a mode-0 request to the URL passed as the first execute argument and hands the reply to
 * the OnHttpTaskListener unless the task was cancelled. No dialog is shown.
 */
package lib.sm.android.Task;

import android.os.AsyncTask;

import lib.sm.android.Listener.OnHttpTaskListener;

public class HttpGetTask extends AsyncTask<String, Integer, String> {

    // members
    // listener variables
    private OnHttpTaskListener onListener;

    /**
     * Constructor
     */
    public HttpGetTask(OnHttpTaskListener onListener) {
        this.onListener = onListener;
    }

    @Override
    public String doInBackground(String... params) {
        // execute must receive at least one argument, or this throws
        // ArrayIndexOutOfBoundsException.
        return HttpTask.handleHttpRequest(0, params[0]);
    }

    @Override
    public void onPostExecute(String result) {

        // listening on finish of asynchronous task
        if (!isCancelled())
            this.onListener.onFinishTask(result);
    }
}
