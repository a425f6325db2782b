/*
 * Takes the next queued work item for the running job, or returns null once the queue is empty.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

public final class JobDequeueWork {
   public static JobWorkItem dequeueWork(JobParameters params) {
      return params.dequeueWork();
   }
}
