package animators

import android.animation.ValueAnimator
import android.view.View

/** Sets [view]'s height to the animated value on each frame ([kind] as its callers pass it). */
class TextHeightUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.height = animation.animatedValue as Int
        view.requestLayout()
    }
}
