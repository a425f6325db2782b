/*
 * Registers an Animatable2 animation callback on an AnimatedVectorDrawable; callbacks added here
 * can be removed together through AnimatedVectorDrawableCallbackClearer.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;

public final class AnimatedVectorDrawableCallbackRegistrar {
    public static void registerAnimationCallback(AnimatedVectorDrawable drawable, Animatable2.AnimationCallback callback) { drawable.registerAnimationCallback(callback); }
}
