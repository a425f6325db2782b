/*
 * ViewPager transformer in which the page leaving to the left fades and shrinks while staying in
 * place, and the page arriving from the right slides in at full size.
 */
package lib.sm.android.Util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.90f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Fade the page out and scale it down while keeping it in place
            view.setAlpha(1 + position);
            // Offsets the pager's own scroll so the leaving page appears fixed.
            view.setTranslationX(pageWidth * -position);

            // Scale runs from 1 at position 0 down to MIN_SCALE at -1, e.g. position -0.5 gives
            // 0.9 + 0.1 * 0.5 = 0.95 with alpha 0.5.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else { // (1,+Infinity]
            view.setAlpha(0);
        }
    }
}
