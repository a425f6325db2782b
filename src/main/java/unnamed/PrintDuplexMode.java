/*
 * Reads the duplex mode constant stored in the given print attributes.
 */
package unnamed;

import android.print.PrintAttributes;

public final class PrintDuplexMode {
   public static int getDuplexMode(PrintAttributes attr) {
      return attr.getDuplexMode();
   }
}
