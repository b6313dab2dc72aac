/*
 * Animator listener that applies each Float frame value to both axes of an image's scale; an
 * animator that emits any other type makes the casts throw.
 */
package app.ui

import android.animation.ValueAnimator
import android.widget.ImageView

class ImageScaleUpdater(private val targetView: ImageView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        targetView.scaleX = animator.animatedValue as Float
        targetView.scaleY = animator.animatedValue as Float
    }
}
