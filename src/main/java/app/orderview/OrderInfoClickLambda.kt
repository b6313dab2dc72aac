package app.orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * A click callback that passes order info taps to the activity.
 */
internal class OrderInfoClickLambda(private val activity: OrderActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        activity.handleOrderInfoClick()
    }
}
