package app.util

import android.animation.Animator
import androidx.core.util.Consumer

/** An animator listener that runs the actions it is given; any of them may be left out. */
class AnimatorListener @JvmOverloads constructor(
    @JvmField var onStart: ((Animator) -> Unit)? = null,
    @JvmField var onEnd: ((Animator) -> Unit)? = null,
    @JvmField var onCancel: ((Animator) -> Unit)? = null,
    @JvmField var onRepeat: ((Animator) -> Unit)? = null,
) : Animator.AnimatorListener {

    /** Also runs when the animation ends, after [onEnd]. */
    @JvmField
    var endAction: Consumer<in Animator>? = null

    override fun onAnimationStart(animation: Animator) {
        onStart?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke(animation)
        endAction?.accept(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat?.invoke(animation)
    }
}
