/*
 * Sets the callback that a Transition queries for its epicenter, replacing any callback set
 * earlier.
 */
package unnamed;

import android.transition.Transition;

public final class TransitionEpicenterCallback {
    public static void setEpicenterCallback(Transition transition, Transition.EpicenterCallback epicenterCallback) { transition.setEpicenterCallback(epicenterCallback); }
}
