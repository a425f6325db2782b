/*
 * Asks transport controls to prepare playback without starting it.
 */
package unnamed;

import android.media.session.MediaController;

public final class TransportControlsPrepare {
    public static void prepare(MediaController.TransportControls transportControls) { transportControls.prepare(); }
}
