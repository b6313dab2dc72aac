package app.orderview

import analytics.Analytics
import analytics.EventAction
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Runs when the user says an unredeemed order was collected: it logs the confirmation with
 * Collected=true, then redeems the order.
 */
internal class UnredeemedCancelLambda(private val activity: OrderActivity) : Function0<Unit> {
    override fun invoke() {
        Analytics.logEvent(
            EventAction.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            true
        )
        activity.viewModel.redeemOrder()
    }
}
