package app.orderview

import analytics.Analytics
import analytics.EventAction
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

/**
 * Runs when the user says an unredeemed order was not collected: it logs Collected=false and marks
 * the order as not collected.
 */
internal class UnredeemedConfirmLambda(private val activity: OrderActivity) : Function0<Unit> {
    override fun invoke() {
        Analytics.logEvent(
            EventAction.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            false
        )
        val model = activity.viewModel
        val orderValue = model.orderLiveData.value
        // With no order value loaded, only the analytics event is sent.
        if (orderValue != null) {
            model.viewModelScope.launch { model.setOrderNotCollected(orderValue) }
        }
    }
}
