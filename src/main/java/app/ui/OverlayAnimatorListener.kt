/*
 * On each frame, copies the animator's Float value into the overlay, marks it as animating and
 * invalidates it so it redraws. The cast throws if the animator is not float-valued.
 */
package app.ui

import android.animation.ValueAnimator
import com.app.tgtg.customview.LocationpickerOverlayHuawei

class OverlayAnimatorListener(
    private val view: LocationpickerOverlayHuawei,
    private val animatorHuawei: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.animationValue = animatorHuawei.animatedValue as Float
        view.isAnimating = true
        view.invalidate()
    }
}
