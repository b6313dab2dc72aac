/*
 * Reacts to the end of the phone prompt's intro animation, given the finished Animator as its
 * argument. It reopens both phone inputs to focus and posts two delayed follow-ups on the calling
 * thread's looper. It then unhooks the listener it was built with.
 */
package drarefen;

import android.animation.Animator;
import android.os.Handler;

import common.PostedAction;

import app.util.AnimatorListener;

/**
 * Makes both inputs focusable, schedules the follow-up steps and detaches the listener
 * from the finished animator.
 */
public final class AnimationEndConsumer implements androidx.core.util.Consumer<Object> {
    public final DrareFenView owner;
    public final AnimatorListener listener;

    public AnimationEndConsumer(DrareFenView drareFenView, AnimatorListener animatorListener) {
        this.owner = drareFenView;
        this.listener = animatorListener;
    }

    @Override
    public final void accept(Object obj) {
        DrareFenView drareFenView = this.owner;
        AnimatorListener animatorListener = this.listener;
        Animator animator = (Animator) obj;
        drareFenView.binding.phonePrefixInput.setFocusable(true);
        drareFenView.binding.phonePrefixInput.setFocusableInTouchMode(true);
        drareFenView.binding.phoneNumberInput.setFocusable(true);
        drareFenView.binding.phoneNumberInput.setFocusableInTouchMode(true);
        // The no-argument Handler binds to the current thread's Looper, so accept must run on a
        // looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedAction(drareFenView, 0), 500L);
        // This runs at 200 ms, before the 500 ms step above that sets the hint, focuses the number
        // input and shows the keyboard.
        handler.postDelayed(new PostedAction(drareFenView, 2), 200L);
        animator.removeListener(animatorListener);
    }
}
