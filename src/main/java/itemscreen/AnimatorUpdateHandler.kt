package itemscreen

import android.animation.ValueAnimator
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Moves the bottom status text with the animated value (0 hides it below, its height shows it);
 * [kind] 0 is the only one used.
 */
class AnimatorUpdateHandler(
    private val activity: ItemViewActivity,
    private val animator: ValueAnimator,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animator.animatedValue as Float
        val status = activity.binding.bottomStatus
        status.translationY = status.height - value
    }
}
