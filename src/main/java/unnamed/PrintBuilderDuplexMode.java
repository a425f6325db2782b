/*
 * Sets the duplex mode on a print attributes builder and returns the builder for chaining.
 */
package unnamed;

import android.print.PrintAttributes.Builder;

public final class PrintBuilderDuplexMode {
   public static Builder setDuplexMode(Builder builder, int mode) {
      return builder.setDuplexMode(mode);
   }
}
