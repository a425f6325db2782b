/*
 * Returns the extras Bundle of a PlaybackState, as PlaybackStateBuilderExtras sets it.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

public final class PlaybackStateExtras {
    public static Bundle getExtras(PlaybackState playbackState) { return playbackState.getExtras(); }
}
