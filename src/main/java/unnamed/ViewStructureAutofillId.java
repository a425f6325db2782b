/*
 * Assigns an AutofillId to a ViewStructure node, forwarding directly with no return value.
 */
package unnamed;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class ViewStructureAutofillId {
    public static void setAutofillId(ViewStructure viewStructure, AutofillId autofillId) { viewStructure.setAutofillId(autofillId); }
}
