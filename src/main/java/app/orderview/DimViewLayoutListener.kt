package app.orderview

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * Runs once after layout: it animates the bottom sheet's peek height to fit the order info and the
 * redeemer, stores the order info height, and fades in the dim overlay.
 */
internal class DimViewLayoutListener(
    private val view: View,
    private val activity: OrderActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removal comes first, so later layout passes do not start the animation again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        // Animates from the current peek height to the sum of the two views' measured heights,
        // which are only valid after layout.
        activity.animatePeekHeight(
            activity.bottomsheetBehavior.peekHeight,
            activity.findViewById<RelativeLayout>(
                id.orderInfoView
            ).height + activity.findViewById<OrderRedeemer>(
                id.orderRedeemer
            ).height
        )
        // BottomSheetLayoutListener later reads this value to size the sheet for the
        // collection-confirmed section.
        activity.orderInfoHeight = activity.findViewById<RelativeLayout>(id.orderInfoView).height
        // The view is made visible before fading to full opacity over 250 ms.
        activity.findViewById<ImageView>(id.dimView).visibility = View.VISIBLE
        activity.findViewById<ImageView>(id.dimView).animate().alpha(1.0f).setDuration(250L)
    }
}
