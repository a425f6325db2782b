/*
 * Subscribes a MediaBrowser to the children of a parent id with an options Bundle; updates arrive
 * through the SubscriptionCallback.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

public final class MediaBrowserSubscriber {
    public static void subscribe(MediaBrowser mediaBrowser, String parentId, Bundle options, MediaBrowser.SubscriptionCallback callback) { mediaBrowser.subscribe(parentId, options, callback); }
}
