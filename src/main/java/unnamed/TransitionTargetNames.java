/*
 * Returns the raw List of target names on a Transition.
 */
package unnamed;

import android.transition.Transition;

import java.util.List;

public final class TransitionTargetNames {
    public static List getTargetNames(Transition transition) { return transition.getTargetNames(); }
}
