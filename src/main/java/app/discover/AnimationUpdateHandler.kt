/*
 * Updates one ValueAnimator listener on every frame, and the flag picks what it changes. Flag 0
 * sets the discover list's top padding, flag 1 sets a card's height, and any other value scales a
 * view. The target's type must match the flag, and the animated values must be Int for 0 and 1 and
 * Float otherwise, or a cast throws.
 */
package app.discover

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import com.app.tgtg.R
import app.orderitems.ExpandableCardFragment

class AnimationUpdateHandler(private val target: Any, private val flag: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (flag) {
            0 -> {
                val target = this.target as DiscoverFragment
                // The bottom padding is reset to bottomOffset on each frame, so that offset must
                // already be set, as LayoutUpdateConsumer does.
                target.binding!!.bucketListRecyclerView
                    .setPadding(target.binding!!.bucketListRecyclerView.paddingLeft, animator.animatedValue as Int, target.binding!!.bucketListRecyclerView.paddingRight, target.bottomOffset)
                target.binding!!.bucketListRecyclerView.scrollToPosition(0)
            }
            1 -> {
                val cardView = (target as ExpandableCardFragment).findViewById<View>(R.id.cardView) as CardView
                // Setting the height alone doesn't resize the card, so the requestLayout call
                // below is needed to apply it.
                cardView.layoutParams.height = animator.animatedValue as Int
                ((target as ExpandableCardFragment).findViewById<View>(R.id.cardView) as CardView).requestLayout()
            }
            else -> {
                (target as View).scaleX = animator.animatedValue as Float
                (target as View).scaleY = animator.animatedValue as Float
            }
        }
    }
}
