/*
 * Returns the root hints Bundle that a MediaBrowserService received from the connecting browser,
 * forwarding directly.
 */
package unnamed;

import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaBrowserServiceRootHints {
    public static Bundle getBrowserRootHints(MediaBrowserService mediaBrowserService) { return mediaBrowserService.getBrowserRootHints(); }
}
