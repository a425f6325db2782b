/*
 * Attaches an extras Bundle to a PlaybackState builder and returns the builder's result for
 * chaining.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

public final class PlaybackStateBuilderExtras {
    public static PlaybackState.Builder setExtras(PlaybackState.Builder builder, Bundle extras) { return builder.setExtras(extras); }
}
