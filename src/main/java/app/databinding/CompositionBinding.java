/*
 * Holds the views of one layout as fixed references passed in through the constructor. It does no
 * lookup or inflation itself, so the caller must find every view first. Only the root stays
 * private and is reached through getRoot.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

/** Views of layout wait_for_third_party_view. */
public final class CompositionBinding {
    private final ConstraintLayout rootView;
    public final LottieAnimationView animationLogo;
    public final Button btnCancel;
    public final TextView descriptionBottom;
    public final TextView descriptionMiddle;
    public final TextView descriptionTop;
    public final ImageView paymentLogo;
    public final TextView title;
    /**
     * A ConstraintLayout Guideline only positions other views and draws nothing.
     */
    public final Guideline topGuideLine;
    public final TextView tvHeader;

    /**
     * Each argument is stored as given, with no null checks, so a view the caller failed to find
     * stays null in its field.
     */
    public CompositionBinding(ConstraintLayout rootView, LottieAnimationView animationLogo, Button btnCancel,
            TextView descriptionBottom, TextView descriptionMiddle, TextView descriptionTop, ImageView paymentLogo,
            TextView title, Guideline topGuideLine, TextView tvHeader) {
        this.rootView = rootView;
        this.animationLogo = animationLogo;
        this.btnCancel = btnCancel;
        this.descriptionBottom = descriptionBottom;
        this.descriptionMiddle = descriptionMiddle;
        this.descriptionTop = descriptionTop;
        this.paymentLogo = paymentLogo;
        this.title = title;
        this.topGuideLine = topGuideLine;
        this.tvHeader = tvHeader;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
