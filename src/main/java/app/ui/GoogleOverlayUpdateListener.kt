/*
 * On each update, copies the constructor animator's Float value into the overlay's color and
 * redraws, leaving pulse-circle drawing as it is.
 */
package app.ui

import android.animation.ValueAnimator
import com.app.tgtg.customview.LocationpickerOverlayGoogle

class GoogleOverlayUpdateListener(
    private val overlay: LocationpickerOverlayGoogle,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.color = animator.animatedValue as Float
        overlay.invalidate()
    }
}
