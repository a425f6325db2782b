package lib.sm.android.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    /**
     * Opens a mail app on the support address through a chooser.
     */
    public static void startContactUsActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "support@docsite.example", null));
        activity.startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
