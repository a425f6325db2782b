/*
 * Returns how many child transitions a TransitionSet holds.
 */
package unnamed;

import android.transition.TransitionSet;

public final class TransitionSetCount {
    public static int getTransitionCount(TransitionSet transitionSet) { return transitionSet.getTransitionCount(); }
}
