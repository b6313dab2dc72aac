package utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Animator listener that runs the given actions when the animation starts and ends. */
class AnimatorListener : AnimatorListenerAdapter() {
    var onStart: (() -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    var endAction: (() -> Unit)? = null

    override fun onAnimationStart(animation: Animator) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
        endAction?.invoke()
    }
}
