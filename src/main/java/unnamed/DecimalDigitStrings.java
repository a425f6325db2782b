/*
 * Returns the ten digit strings, zero through nine, from ICU decimal format symbols.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

public final class DecimalDigitStrings {
   public static String[] getDigitStrings(DecimalFormatSymbols sym) {
      return sym.getDigitStrings();
   }
}
