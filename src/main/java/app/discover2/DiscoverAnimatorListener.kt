/*
 * Feeds ValueAnimator ticks to a view chosen by kind: 0 sets a DiscoverAlmostSoldOutView's
 * progress bar, and any other kind sets a DiscoverRowLayout container's height. The owner must
 * match the kind, or the cast throws.
 */
package app.discover2

import android.animation.ValueAnimator

class DiscoverAnimatorListener(val owner: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                (owner as DiscoverAlmostSoldOutView).binding.progressBar.progress =
                    animation.animatedValue as Int
            }
            else -> {
                owner as DiscoverRowLayout
                owner.binding.container.layoutParams.height = animation.animatedValue as Int
                owner.binding.container.requestLayout()
            }
        }
    }
}
