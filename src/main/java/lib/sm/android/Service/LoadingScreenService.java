package lib.sm.android.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.sm.android.Job.GetNewAccessTokenJob;
import lib.sm.android.User.SmSession;
import lib.sm.android.Util.App;

/**
 * Started on every MainActivity create: queues a token refresh for a signed-in user, then stops.
 */
public class LoadingScreenService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SmSession.isLogIn()) {
            App.getInstance().getJobManager().addJobInBackground(new GetNewAccessTokenJob());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
