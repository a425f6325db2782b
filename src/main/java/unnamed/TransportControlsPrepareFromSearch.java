/*
 * Prepares playback from a search query through transport controls with an extras Bundle, without
 * starting playback.
 */
package unnamed;

import android.media.session.MediaController;
import android.os.Bundle;

public final class TransportControlsPrepareFromSearch {
    public static void prepareFromSearch(MediaController.TransportControls transportControls, String query, Bundle extras) { transportControls.prepareFromSearch(query, extras); }
}
