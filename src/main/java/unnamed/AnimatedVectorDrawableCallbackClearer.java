/*
 * Removes all animation callbacks registered on an AnimatedVectorDrawable, undoing
 * AnimatedVectorDrawableCallbackRegistrar calls.
 */
package unnamed;

import android.graphics.drawable.AnimatedVectorDrawable;

public final class AnimatedVectorDrawableCallbackClearer {
    public static void clearAnimationCallbacks(AnimatedVectorDrawable drawable) { drawable.clearAnimationCallbacks(); }
}
