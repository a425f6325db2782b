/*
 * Tells a MediaBrowserService that the children of the given parent id changed, passing the
 * options Bundle through unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaBrowserServiceChildrenNotifier {
    public static void notifyChildrenChanged(MediaBrowserService mediaBrowserService, String parentId, Bundle options) { mediaBrowserService.notifyChildrenChanged(parentId, options); }
}
