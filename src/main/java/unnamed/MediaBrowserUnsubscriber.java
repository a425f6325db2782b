/*
 * Removes a MediaBrowser subscription for a parent id and callback, undoing a
 * MediaBrowserSubscriber call.
 */
package unnamed;

import android.media.browse.MediaBrowser;

public final class MediaBrowserUnsubscriber {
    public static void unsubscribe(MediaBrowser mediaBrowser, String parentId, MediaBrowser.SubscriptionCallback callback) { mediaBrowser.unsubscribe(parentId, callback); }
}
