/*
 * Drives the sold-out collapsible container's height from an integer ValueAnimator, resizing it on
 * every frame.
 */
package app.itemview.callbacks

import android.animation.ValueAnimator
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class SoldOutAnimatorUpdateListener(private val view: SoldOutStateModuleView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams = view.binding.collapsibleContainer.layoutParams
        // The animator must produce Int values, such as one from ValueAnimator.ofInt, or this cast
        // fails.
        val intValue = valueAnimator.animatedValue as Int
        layoutParams.height = intValue
        // Changing the layout params alone does not resize the view, so a new layout pass is
        // requested.
        view.binding.collapsibleContainer.requestLayout()
    }
}
