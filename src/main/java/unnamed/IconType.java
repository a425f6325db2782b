/*
 * Returns the integer type code of an Icon, such as resource or Uri.
 */
package unnamed;

import android.graphics.drawable.Icon;

public final class IconType {
    public static int getType(Icon icon) { return icon.getType(); }
}
