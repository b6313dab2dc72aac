package app.orderview

import android.animation.ValueAnimator
import app.discover2.DiscoverRowLayout

/** Sets the height of [row]'s container to each animated value; [kind] 2 is the only one used. */
class HeightUpdateListener(val row: DiscoverRowLayout, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        row.binding.container.layoutParams.height = animation.animatedValue as Int
        // Changing layoutParams alone does not re-measure.
        row.binding.container.requestLayout()
    }
}
