package app.orderview

import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/**
 * Forwards the redeemer's request to the view model's redeemOrder.
 */
internal class RedeemCallback(private val activity: OrderActivity) :
    OrderRedeemer.RedeemListener {
    override fun onRedeemRequested() {
        activity.viewModel.redeemOrder()
    }
}
