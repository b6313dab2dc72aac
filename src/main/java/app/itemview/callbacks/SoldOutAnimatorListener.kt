/*
 * Animator listener for the sold-out module that acts only at animation start. Repeat, cancel and
 * end events are ignored.
 */
package app.itemview.callbacks

import android.animation.Animator
import android.view.View
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class SoldOutAnimatorListener(
    private val visible: Boolean,
    private val view: SoldOutStateModuleView
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        // Only when the animation starts from a hidden state is the favourite view made visible,
        // so it shows while the animation runs.
        if (!visible) {
            view.binding.clSoldOutFavView.visibility = View.VISIBLE
        }
    }
}
