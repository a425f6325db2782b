/*
 * Registers a PendingIntent callback on ActivityOptions for a usage time report; the wrapper
 * returns nothing and adds no checks.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;

public final class ActivityOptionsUsageReport {
    public static void requestUsageTimeReport(ActivityOptions activityOptions, PendingIntent callback) { activityOptions.requestUsageTimeReport(callback); }
}
