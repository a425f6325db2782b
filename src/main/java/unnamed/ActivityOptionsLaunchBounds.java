/*
 * Returns the launch bounds Rect held by ActivityOptions, with no checks added.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;

public final class ActivityOptionsLaunchBounds {
    public static Rect getLaunchBounds(ActivityOptions options) { return options.getLaunchBounds(); }
}
