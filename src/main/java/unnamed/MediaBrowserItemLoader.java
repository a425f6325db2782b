/*
 * Requests one media item by id from a MediaBrowser; the result arrives later through the
 * ItemCallback.
 */
package unnamed;

import android.media.browse.MediaBrowser;

public final class MediaBrowserItemLoader {
    public static void getItem(MediaBrowser mediaBrowser, String mediaId, MediaBrowser.ItemCallback callback) { mediaBrowser.getItem(mediaId, callback); }
}
