/*
 * Returns the Uri an Icon was created from, forwarding to Icon.getUri.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconUri {
    public static Uri getUri(Icon icon) { return icon.getUri(); }
}
