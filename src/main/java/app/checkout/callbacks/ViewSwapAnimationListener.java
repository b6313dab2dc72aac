/*
 * Completes the first half of a view swap in EmbeddedCheckoutFragment. When the outgoing view's
 * animation ends, it hides that view, shows the next view at zero alpha and expands the bottom
 * sheet if there is one. It then fades the next view in over 200 ms. A FragmentAnimationCallback
 * of type 0 is the end action of that fade, so the fragment's step becomes nextStep only once the
 * new view is fully visible.
 */
package app.checkout.callbacks;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.util.Consumer;
import app.util.AnimatorListener;

/**
 * The ViewSwapAnimationListener is a custom animation listener
 * for simulating ViewSwap animations in fragments
 */
public final class ViewSwapAnimationListener implements Consumer<Animator> {
    public final EmbeddedCheckoutFragment fragment;
    public final View currentView;
    public final View nextView;
    public final int step;

    public ViewSwapAnimationListener(View currentView, View nextView, EmbeddedCheckoutFragment fragment, int nextStep) {
        this.currentView = currentView;
        this.nextView = nextView;
        this.fragment = fragment;
        this.step = nextStep;
    }

    /* Callback when fragment deactivation animations are done */
    @Override
    public final void accept(Animator o) {
        View curView = currentView;
        View nView = nextView;
        EmbeddedCheckoutFragment frag = fragment;
        int stepValue = step;
        Animator animator = (Animator) o;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Factory;
        Intrinsics.checkNotNullParameter(curView, "$curView");
        Intrinsics.checkNotNullParameter(nView, "$nextView");
        Intrinsics.checkNotNullParameter(frag, "this$0");

        curView.setVisibility(View.GONE);
        // Alpha is set to 0 before the view becomes visible, so it does not appear at full opacity
        // before the fade starts.
        nView.setAlpha(0f);
        nView.setVisibility(View.VISIBLE);
        BottomSheetBehavior<View> bottomSheet = frag.getBottomSheet();
        // 3 is BottomSheetBehavior.STATE_EXPANDED. A fragment without a bottom sheet skips this
        // step.
        if (bottomSheet != null) bottomSheet.setState(3);

        ViewPropertyAnimator animator2 = nView.animate().alpha(1f).setDuration(200);
        AnimatorListener animatorListener = new AnimatorListener();
        animatorListener.endAction = new FragmentAnimationCallback(frag, stepValue, 0);
        //activate the nextView on animation end
        animator2.setListener(animatorListener).start();
    }
}
