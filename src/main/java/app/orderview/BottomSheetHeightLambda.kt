/*
 * An animation callback that looks up the order bottom sheet container and reads its height.
 */
package app.orderview

import android.view.animation.Animation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity

internal class BottomSheetHeightLambda(private val activity: OrderActivity) :
    (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.findViewById<CoordinatorLayout>(id.orderBottomSheet).height
    }
}
