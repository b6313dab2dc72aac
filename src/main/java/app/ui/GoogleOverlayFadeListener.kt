/*
 * On each update, copies the animator's Float value into the overlay's color, turns on
 * pulse-circle drawing and redraws.
 */
package app.ui

import android.animation.ValueAnimator
import com.app.tgtg.customview.LocationpickerOverlayGoogle

class GoogleOverlayFadeListener(
    private val overlay: LocationpickerOverlayGoogle,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.color = animator.animatedValue as Float
        overlay.mShouldDrawPulseCircle = true
        overlay.invalidate()
    }
}
