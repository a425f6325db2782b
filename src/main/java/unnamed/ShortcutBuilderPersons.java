/*
 * Attaches an array of Person objects to a ShortcutInfo builder and returns it for chaining.
 */
package unnamed;

import android.app.Person;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderPersons {
    public static ShortcutInfo.Builder setPersons(ShortcutInfo.Builder builder, Person[] persons) { return builder.setPersons(persons); }
}
