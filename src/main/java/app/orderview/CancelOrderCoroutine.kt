package app.orderview

import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.CoroutineScope

/** The confirmed cancel of the order screen: asks the view model to cancel [order] on the server. */
internal fun CancelOrderCoroutine(model: OrderViewModel, order: Order): suspend CoroutineScope.() -> Unit = {
    model.cancelOrder(order)
}
