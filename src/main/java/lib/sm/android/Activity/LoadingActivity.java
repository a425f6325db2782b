/*
 * Shows a frame animation and closes itself one second after the animation's total length.
 */
package lib.sm.android.Activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.buenastareas.android.R;

public class LoadingActivity extends Activity {

    public AnimationDrawable animationDrawable;

    private Handler handler = new Handler();

    /**
     * removeCallbacks clears any extra copies of this Runnable that are still pending, so the
     * first one to run is the only one that finishes the activity.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            handler.removeCallbacks(runnable);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        ImageView loadingImageView = findViewById(R.id.loading_iv);
        loadingImageView.setBackgroundResource(R.drawable.loading_animation);
        // The background must be cast to AnimationDrawable, which requires the resource to be a
        // frame animation.
        animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Close one second after the full animation has played
        long animationDuration = 0;
        // Adds up each frame's duration; for example, 10 frames of 100 ms give 1000 ms, and the
        // close is scheduled 2000 ms later.
        for (int frame = 0; frame < animationDrawable.getNumberOfFrames(); frame++) {
            animationDuration += animationDrawable.getDuration(frame);
        }
        handler.postDelayed(runnable, animationDuration + 1 * 1000);

        // The animation starts here rather than in onCreate because the view must first be
        // attached to a window.
        animationDrawable.start();
    }
}
