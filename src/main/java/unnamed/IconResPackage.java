/*
 * Returns the package name that owns an Icon's resource, forwarding to Icon.getResPackage.
 */
package unnamed;

import android.graphics.drawable.Icon;

public final class IconResPackage {
    public static String getResPackage(Icon icon) { return icon.getResPackage(); }
}
