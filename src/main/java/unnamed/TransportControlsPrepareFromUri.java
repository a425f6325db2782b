/*
 * Prepares playback of a Uri through transport controls with extras; TransportControlsPlayFromUri
 * is the variant that starts playing.
 */
package unnamed;

import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

public final class TransportControlsPrepareFromUri {
    public static void prepareFromUri(MediaController.TransportControls transportControls, Uri uri, Bundle extras) { transportControls.prepareFromUri(uri, extras); }
}
