/*
 * Footer bar under a document that switches between a save/share row for signed-in users and a
 * sign-up button for guests, based on SmSession. init sets the first split; invalidateView reads
 * the session again and also toggles the premium notice and the gradient. Taps are forwarded to a
 * FooterView.OnClickListener set by the host, and saving stays blocked until the host reports the
 * document's saved state through setFavState or setHasLoadedState.
 */
package lib.sm.android.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.buenastareas.android.R;

import lib.sm.android.Task.HttpTask;
import lib.sm.android.User.SmSession;

public class FooterView extends LinearLayout {
    private Context context;
    private OpenSansTextView saveBtn;
    private OpenSansTextView shareBtn;
    private OpenSansTextView premiumDescTv;
    private LinearLayout saveShareLayout;
    private LinearLayout signUpBtn;
    private ImageView gradientIv;
    private OnClickListener onClickListener;
    /**
     * False until the saved state is known, which keeps the save button from toggling a state
     * nobody has loaded.
     */
    private boolean hasLoadedState = false;

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_footer, this);
        premiumDescTv = view.findViewById(R.id.footer_premium_desc_tv);
        saveShareLayout = view.findViewById(R.id.footer_save_share_layout);
        saveBtn = view.findViewById(R.id.footer_save_btn);
        shareBtn = view.findViewById(R.id.footer_share_btn);
        signUpBtn = view.findViewById(R.id.footer_signup_btn);
        gradientIv = view.findViewById(R.id.footer_gradient_iv);

        // Only the login split is set here; the premium notice and gradient keep their layout
        // state until invalidateView runs.
        if (SmSession.isLogIn()) {
            saveShareLayout.setVisibility(VISIBLE) ;
            signUpBtn.setVisibility(GONE);

        } else {
            saveShareLayout.setVisibility(GONE);
            signUpBtn.setVisibility(VISIBLE);
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass, and the network check runs only once the state has
                // loaded.
                if (hasLoadedState && HttpTask.isNetworkAvailableWithWarning()) {
                    onClickListener.onSaveEssay();
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No guard here: the host listener must be set before share or sign-up can be
                // tapped.
                onClickListener.onShareEssay();
            }
        });

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onSignIn();
            }
        });
    }

    public boolean isShowingPremium() {
        return (premiumDescTv.getVisibility() == VISIBLE);
    }

    public void invalidateView() {
        if (SmSession.isLogIn()) {
            saveShareLayout.setVisibility(VISIBLE);
            signUpBtn.setVisibility(GONE);

            // For signed-in users the gradient and premium text appear together, and only while
            // the session asks for a warning.
            if (SmSession.isShowWarning()) {
                gradientIv.setVisibility(VISIBLE);
                premiumDescTv.setVisibility(VISIBLE);
            } else {
                gradientIv.setVisibility(GONE);
                premiumDescTv.setVisibility(GONE);
            }

        } else {
            // Guests see the gradient with the sign-up button and never the premium text.
            premiumDescTv.setVisibility(GONE);
            saveShareLayout.setVisibility(GONE);
            gradientIv.setVisibility(VISIBLE);
            signUpBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Marks the state as loaded, then shows "unsave" with the minus icon for a saved document, or
     * "save" with the plus icon otherwise; the icon sits above the label.
     */
    public void setFavState(boolean isSaved) {
        hasLoadedState = true;
        if (isSaved) {
            saveBtn.setText(context.getString(R.string.common_unsave));
            saveBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.save_icon_minus, 0, 0);
        } else {
            saveBtn.setText(context.getString(R.string.common_save));
            saveBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.save_icon_add, 0, 0);
        }
    }

    public void setHasLoadedState(boolean hasLoadedState) {
        this.hasLoadedState = hasLoadedState;
    }

    /**
     * This overload takes the nested listener type, not View.OnClickListener, so it does not make
     * the footer itself clickable.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onSaveEssay();

        void onShareEssay();

        void onSignIn();
    }
}
