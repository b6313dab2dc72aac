/*
 * Runs when an animation ends and completes a step change on one of two owners, chosen by type.
 * Type 0 casts the owner to EmbeddedCheckoutFragment, stores the step on it and copies that step
 * into its view model. Any other type casts the owner to HowDoesItWorkActivity, sets up the fourth
 * step's views, clears the animating flag, records the step and waits for the next layout pass.
 */
package app.checkout.callbacks;

import android.animation.Animator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import androidx.core.util.Consumer;
import app.howitworks.StepLayoutListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The FragmentAnimationCallback is a general callback
 * that is used when ViewSwap animations in fragments are done
 */
public final class FragmentAnimationCallback implements Consumer<Animator> {
    /**
     * Step that is recorded once the animation has finished.
     */
    public final int step;
    /**
     * Must agree with type: an EmbeddedCheckoutFragment for 0, a HowDoesItWorkActivity otherwise.
     * A mismatch makes the cast throw ClassCastException.
     */
    public final Object owner;
    //pseudo enum, 0 - 1
    public final int type;

    public FragmentAnimationCallback(Object owner, int step, int type) {
        this.owner = owner;
        this.step = step;
        this.type = type;
    }

    /* Callback when fragment activation animations are done */
    @Override
    public final void accept(Animator o) {
        switch (type) {
            //checkout fragment
            case 0: {
                EmbeddedCheckoutFragment this$0 = (EmbeddedCheckoutFragment) this.owner;
                // ViewSwapAnimationListener creates this callback with type 0 as the end action of
                // the fade-in. The step is therefore written only after the new view is fully
                // shown. The view model reads it back through getCurrentStep, so both hold the
                // same value.
                int i = step;
                Animator it = (Animator) o;

                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                //proceed to new step
                this$0.setCurrentStep(i);
                //update the ViewModel
                this$0.getViewModel().setCurrentStep(this$0.getCurrentStep());
            } break;
            //howDoesItWorks animation
            default: {
                HowDoesItWorkActivity this$0 = (HowDoesItWorkActivity) this.owner;
                int i = step;
                Animator animation = (Animator) o;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LottieAnimationView findViewById = (LottieAnimationView) this$0.findViewCached(R.id.fourthStepDottedAnimation);
                Intrinsics.checkNotNullExpressionValue(findViewById, "fourthStepDottedAnimation");
                LinearLayout findViewById2 = (LinearLayout) this$0.findViewCached(R.id.fourthStepView);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "fourthStepView");
                TextView findViewById3 = (TextView) this$0.findViewCached(R.id.fourthStepNumber);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "fourthStepNumber");
                this$0.setupStepViews(findViewById, findViewById2, findViewById3);
                // The flags are updated after setupStepViews. A StepLayoutListener is then
                // attached to the dotted animation's view tree, so it runs on the next global
                // layout.
                this$0.animating = false;
                this$0.lastStep = i;
                ((LottieAnimationView) this$0.findViewCached(R.id.fourthStepDottedAnimation)).getViewTreeObserver().addOnGlobalLayoutListener(new StepLayoutListener(this$0));
            }
        }
    }
}
