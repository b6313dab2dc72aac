package app.orderview

import android.view.View
import android.view.animation.Animation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * An animation callback that makes the order bottom sheet visible.
 */
internal class ShowBottomSheetLambda(private val activity: OrderActivity) :
    (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.findViewById<CoordinatorLayout>(id.orderBottomSheet).visibility = View.VISIBLE
    }
}
