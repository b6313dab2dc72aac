/*
 * Receives a loaded Lottie composition and applies it to one of two targets chosen by kind. Kind 0
 * puts it on a given animation view, set up to play a single pass from the first frame. Any other
 * kind puts it on the wait dialog's logo animation, loops it endlessly in restart mode starting
 * from the halfway point, and resumes playback. The listener field holds the view or the dialog
 * depending on kind, so a mismatched pair throws ClassCastException.
 */
package app.itemlist;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import app.ui.WaitForThirdPartyDialog;

import app.databinding.CompositionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LottieResultListener implements LottieListener<LottieComposition> {
    public final int kind;
    public final Object listener;

    public LottieResultListener(Object obj, int i) {
        this.kind = i;
        this.listener = obj;
    }

    @Override
    public final void onResult(LottieComposition obj) {
        switch (this.kind) {
            case 0:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.listener;
                LottieComposition composition = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(lottieAnimationView, "$it");
                lottieAnimationView.setComposition(composition);
                // Repeat count 0 means the animation runs once with no repeats, and progress 0.0
                // rewinds it to the first frame; playback is not started here.
                lottieAnimationView.setRepeatCount(0);
                lottieAnimationView.setProgress(0.0f);
                return;
            default:
                WaitForThirdPartyDialog waitForThirdPartyDialog = (WaitForThirdPartyDialog) this.listener;
                LottieComposition loadedComposition = (LottieComposition) obj;
                Intrinsics.checkNotNullParameter(waitForThirdPartyDialog, "this$0");
                Intrinsics.checkNotNullParameter(loadedComposition, "composition");
                // The dialog's binding is read afresh before every call, and a null at any read
                // aborts with Kotlin's uninitialized-property exception, leaving the settings
                // applied so far in place.
                CompositionBinding compositionBinding = waitForThirdPartyDialog.binding;
                if (compositionBinding != null) {
                    ((LottieAnimationView) compositionBinding.animationLogo).setComposition(loadedComposition);
                    CompositionBinding compositionBinding2 = waitForThirdPartyDialog.binding;
                    if (compositionBinding2 != null) {
                        ((LottieAnimationView) compositionBinding2.animationLogo).setRepeatMode(1);
                        CompositionBinding compositionBinding3 = waitForThirdPartyDialog.binding;
                        if (compositionBinding3 != null) {
                            ((LottieAnimationView) compositionBinding3.animationLogo).setRepeatCount(-1);
                            CompositionBinding compositionBinding4 = waitForThirdPartyDialog.binding;
                            if (compositionBinding4 != null) {
                                ((LottieAnimationView) compositionBinding4.animationLogo).setProgress(0.5f);
                                CompositionBinding compositionBinding5 = waitForThirdPartyDialog.binding;
                                if (compositionBinding5 != null) {
                                    ((LottieAnimationView) compositionBinding5.animationLogo).resumeAnimation();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
