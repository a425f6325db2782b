/*
 * Returns the resource id of an Icon by forwarding to Icon.getResId.
 */
package unnamed;

import android.graphics.drawable.Icon;

public final class IconResId {
    public static int getResId(Icon icon) { return icon.getResId(); }
}
