package lib.sm.android.Job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import lib.sm.android.Task.HttpTask;
import lib.sm.android.Util.Const;

public class GetNewAccessTokenJob extends Job {

    public GetNewAccessTokenJob() {
        // The job waits for network and is persisted, so it survives an app restart.
        super(new Params(Const.JOB_PRIORITY_REFRESH_TOKEN)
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
