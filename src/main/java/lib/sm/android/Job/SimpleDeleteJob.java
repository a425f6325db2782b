package lib.sm.android.Job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.Const;

public class SimpleDeleteJob extends Job {

    private String url;

    public SimpleDeleteJob(String url) {
        // The job waits for network; it is not persisted.
        super(new Params(Const.JOB_PRIORITY_DELETE)
                .requireNetwork());
        this.url = url;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        HttpTask.handleHttpRequest(3, url);
    }

    @Override
    public void onCancel() {
    }

    /**
     * It is never retried after a throwable, so a failed delete is dropped.
     */
    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
