/*
 * Returns the RemoteUserInfo for the browser currently calling into a MediaBrowserService, read
 * through a single forwarding call.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.service.media.MediaBrowserService;

public final class MediaBrowserServiceBrowserInfo {
    public static MediaSessionManager.RemoteUserInfo getCurrentBrowserInfo(MediaBrowserService mediaBrowserService) { return mediaBrowserService.getCurrentBrowserInfo(); }
}
