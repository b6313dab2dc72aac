package app.orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * A click callback that shows the order redeemer on the given activity.
 */
internal class CollapseOnClick(private val activity: OrderActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        OrderActivity.showRedeemer(activity)
    }
}
