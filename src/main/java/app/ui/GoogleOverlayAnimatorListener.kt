/*
 * On each update, copies the constructor animator's Float value into the overlay's color and
 * redraws it; the callback's own argument is not read.
 */
package app.ui

import android.animation.ValueAnimator
import com.app.tgtg.customview.LocationpickerOverlayGoogle

class GoogleOverlayAnimatorListener(
    private val overlay: LocationpickerOverlayGoogle,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.color = animator.animatedValue as Float
        overlay.invalidate()
    }
}
