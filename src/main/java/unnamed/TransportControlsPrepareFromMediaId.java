/*
 * Prepares playback of a media id through transport controls without starting it, passing the
 * extras Bundle through unchanged.
 */
package unnamed;

import android.media.session.MediaController;
import android.os.Bundle;

public final class TransportControlsPrepareFromMediaId {
    public static void prepareFromMediaId(MediaController.TransportControls transportControls, String mediaId, Bundle extras) { transportControls.prepareFromMediaId(mediaId, extras); }
}
