package itemscreen

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.itemview.ItemViewActivity

/** When the header has collapsed the bottom status shows; when it has expanded again it hides. */
class TransitionCompletedHandler(private val activity: ItemViewActivity) : (MotionLayout?, Int) -> Unit {
    override fun invoke(layout: MotionLayout?, currentId: Int) {
        val collapsed = layout != null && layout.progress >= 1f
        if (collapsed != activity.viewModel.isContentExpanded) {
            ItemViewActivity.animateContentHeight(activity, collapsed)
        }
    }
}
