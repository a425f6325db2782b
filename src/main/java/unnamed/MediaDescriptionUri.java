/*
 * Reads the media Uri from a MediaDescription, the value MediaDescriptionBuilderUri sets.
 */
package unnamed;

import android.media.MediaDescription;
import android.net.Uri;

public final class MediaDescriptionUri {
    public static Uri getMediaUri(MediaDescription mediaDescription) { return mediaDescription.getMediaUri(); }
}
