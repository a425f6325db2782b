package lib.sm.android.Util;

import androidx.fragment.app.FragmentActivity;

import com.buenastareas.android.R;

public class AnimManager {

	/*
	 * Overrides the transition animation; call right after startActivity(Intent) or finish().
	 */
	public static void animateNextActivity(FragmentActivity activity) {
		activity.overridePendingTransition(R.anim.act_next_in, R.anim.act_next_out);
	}
	
	/**
	 * Reverse-direction pair for going back; same timing rule, call right after startActivity or
	 * finish.
	 */
	public static void animatePrevActivity(FragmentActivity activity) {
		activity.overridePendingTransition(R.anim.act_prev_in, R.anim.act_prev_out);
	}	
}
