package app.orderview

import androidx.lifecycle.viewModelScope
import com.app.tgtg.R.id
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

/**
 * Shows the loading popup over the order screen, then launches the shown coroutine in the view
 * model's scope with the current order.
 */
internal class ConfirmCollectLambda(private val activity: OrderActivity) : Function0<Unit> {
    override fun invoke() {
        activity.getLoadingPopup().showAnchored(activity.findViewById(id.orderRoot))
        val model = activity.viewModel
        val orderData = model.orderLiveData.value
        // With no order value loaded, no coroutine is launched.
        if (orderData != null) {
            model.viewModelScope.launch(block = CancelOrderCoroutine(model, orderData))
        }
    }
}
