package app.itemview.callbacks

import android.animation.ValueAnimator
import android.view.View
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

/**
 * Folds the sold-out block open when soldOut, shut otherwise: the container's height animates
 * from its current height to that of the favourite prompt, or to 0. Run it on the UI thread.
 */
class SoldOutUpdate(private val view: SoldOutStateModuleView, private val soldOut: Boolean) : Runnable {
    override fun run() {
        val favView = view.binding.clSoldOutFavView
        val shown = favView.visibility == View.VISIBLE
        favView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val animator = ValueAnimator.ofInt(
            view.binding.collapsibleContainer.height,
            if (soldOut) favView.measuredHeight else 0
        )
        animator.addUpdateListener(SoldOutAnimatorUpdateListener(view))
        animator.addListener(SoldOutAnimatorListener(shown, view))
        animator.start()
    }
}
