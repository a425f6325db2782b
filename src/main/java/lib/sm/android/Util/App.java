package lib.sm.android.Util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

/**
 * The application: holds the instance that the static helpers reach, the analytics tracker and
 * the job queue.
 */
public class App extends Application {

    // Analytics property the tracker reports to.
    private static final String GA_TRACKING_ID = "UA-00000000-1";

    private static App mInstance;

    private Tracker mTracker;
    private JobManager mJobManager;

    /**
     * The running application, set in onCreate.
     */
    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // No content provider initialises the Facebook SDK here, so it is done at start. The app
        // id and client token come from the manifest's meta-data.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    /**
     * Returns "" when the package cannot be read.
     */
    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return (info != null) ? info.versionName : "";
    }

    /**
     * Returns 0 when the package cannot be read.
     */
    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return (info != null) ? info.versionCode : 0;
    }

    /**
     * Created on first use and kept for the life of the process.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return mTracker;
    }

    /**
     * Created on first use and kept for the life of the process.
     */
    public synchronized JobManager getJobManager() {
        if (mJobManager == null) {
            mJobManager = new JobManager(this, new Configuration.Builder(this).build());
        }
        return mJobManager;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
