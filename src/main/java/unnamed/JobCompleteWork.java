/*
 * Marks a work item previously taken from the job's queue as finished, pairing with dequeueWork.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

public final class JobCompleteWork {
   public static void completeWork(JobParameters params, JobWorkItem work) {
      params.completeWork(work);
   }
}
