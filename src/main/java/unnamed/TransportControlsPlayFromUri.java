/*
 * Starts playback of a Uri through MediaController transport controls, passing the extras Bundle
 * through unchanged.
 */
package unnamed;

import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

public final class TransportControlsPlayFromUri {
    public static void playFromUri(MediaController.TransportControls transportControls, Uri uri, Bundle extras) { transportControls.playFromUri(uri, extras); }
}
