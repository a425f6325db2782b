/*
 * Sets the media Uri on a MediaDescription builder and returns the builder's result for chaining.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

public final class MediaDescriptionBuilderUri {
    public static MediaDescription.Builder setMediaUri(MediaDescription.Builder builder, Uri mediaUri) { return builder.setMediaUri(mediaUri); }
}
