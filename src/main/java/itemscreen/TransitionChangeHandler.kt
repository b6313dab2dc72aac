package itemscreen

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.itemview.ItemViewActivity

/** While the header collapses, the store name on top fades in with the transition's progress. */
class TransitionChangeHandler(private val activity: ItemViewActivity) : (MotionLayout?, Int, Int, Float) -> Unit {
    override fun invoke(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        activity.binding.tvStoreNameTop.alpha = progress
    }
}
