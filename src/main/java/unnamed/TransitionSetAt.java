/*
 * Returns the child Transition at an index in a TransitionSet; TransitionSetCount gives the valid
 * range.
 */
package unnamed;

import android.transition.Transition;
import android.transition.TransitionSet;

public final class TransitionSetAt {
    public static Transition getTransitionAt(TransitionSet transitionSet, int index) { return transitionSet.getTransitionAt(index); }
}
