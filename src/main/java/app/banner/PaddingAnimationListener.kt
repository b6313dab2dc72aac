/*
 * Sets the bottom padding of the browse fragment's root to each animated Int value, keeps the left
 * and right padding, and fixes the top padding at the given value; the binding must exist while
 * the animation runs.
 */
package app.banner

import android.animation.ValueAnimator

class PaddingAnimationListener(private val browseFragment: BrowseFragment, private val paddingTop: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        browseFragment.binding!!.root.setPadding(
            browseFragment.binding!!.root.paddingLeft,
            paddingTop,
            browseFragment.binding!!.root.paddingRight,
            animation.animatedValue as Int
        )
    }
}
