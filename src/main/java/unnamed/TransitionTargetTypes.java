/*
 * Returns the raw List of target types on a Transition.
 */
package unnamed;

import android.transition.Transition;

import java.util.List;

public final class TransitionTargetTypes {
    public static List getTargetTypes(Transition transition) { return transition.getTargetTypes(); }
}
