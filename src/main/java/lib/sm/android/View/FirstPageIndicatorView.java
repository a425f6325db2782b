/*
 * Overlay label that pops up with page text and fades away by itself. It starts GONE; show makes
 * it visible at full opacity and starts a three-second timer whose finish calls hide, which fades
 * alpha to zero over 250 ms and sets GONE once the fade ends. A tap, or a dismiss call from
 * outside, cancels the pending timer and fades out early.
 */
package lib.sm.android.View;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.buenastareas.android.R;

import lib.sm.android.Util.AppLog;

public class FirstPageIndicatorView extends LinearLayout {
    private OpenSansTextView pageIndicatorTv;
    private CountDownTimer countDownTimer;

    public FirstPageIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public FirstPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_first_page_indicator, this);
        pageIndicatorTv = view.findViewById(R.id.page_indicator_tv);

        // Stays hidden until show is called.
        setVisibility(GONE);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        // When the view is already hidden this does nothing, so a call then starts no fade.
        if (getVisibility() == View.VISIBLE) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            hide();
        }
    }

    public void hide() {
        // Visibility switches to GONE only after the fade completes, so the view stays visible and
        // clickable during those 250 ms.
        animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).alpha(0f).setDuration(250).start();
    }

    public void show() {
        AppLog.dJob("Show on resume");
        setVisibility(View.VISIBLE);
        // An earlier hide() faded it out.
        setAlpha(1f);
        // Only onFinish matters: it fires after 3000 ms, and the 1000 ms tick interval has no
        // effect because onTick is empty.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hide();
            }
        }.start();
    }

    /**
     * Relies on init having found page_indicator_tv in the inflated layout.
     */
    public void setTextPageIndicatorTv(String text) {
        pageIndicatorTv.setText(text);
    }
}
