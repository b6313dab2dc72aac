/*
 * On each update, copies the animator's Float value into the Huawei overlay's color and redraws,
 * leaving pulse-circle drawing as it is.
 */
package app.ui

import android.animation.ValueAnimator
import com.app.tgtg.customview.LocationpickerOverlayHuawei

class HuaweiOverlayUpdateListener(
    private val overlay: LocationpickerOverlayHuawei,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        overlay.color = animator.animatedValue as Float
        overlay.invalidate()
    }
}
