package lib.sm.android.Job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import lib.sm.android.Task.HttpTask;

public class GetNewAccessTokenJob extends Job {

    public GetNewAccessTokenJob() {
        // Priority 2. The job waits for network and is persisted, so it survives an app restart.
        super(new Params(2)
                .requireNetwork()
                .persist());
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        HttpTask.getNewAccessToken();
    }

    @Override
    public void onCancel() {
    }

    /**
     * It is never retried after a throwable, so a failed token refresh is dropped.
     */
    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
