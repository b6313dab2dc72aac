package utils

import android.view.animation.Animation

/** Runs [onStart], [onEnd] and [onRepeat] with the animation as it starts, ends and repeats. */
class AnimationEndListener(
    val onStart: (Animation) -> Unit = {},
    val onEnd: (Animation) -> Unit = {},
    val onRepeat: (Animation) -> Unit = {}
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart(animation)

    override fun onAnimationEnd(animation: Animation) = onEnd(animation)

    override fun onAnimationRepeat(animation: Animation) = onRepeat(animation)
}
