/*
 * Enqueues a JobWorkItem onto a JobScheduler job and returns the scheduler's integer result code
 * unchanged.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class JobSchedulerEnqueue {
    public static int enqueue(JobScheduler jobScheduler, JobInfo job, JobWorkItem work) { return jobScheduler.enqueue(job, work); }
}
