/*
 * Fetches the signed-in user's receipts through the API service: active orders in one call and
 * past orders 20 to a page. Each call reads the user id from UserSession when it runs.
 */
package diagnostics

import android.content.Context
import app.network.api.ApiClient
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.item.requests.Paging
import session.UserSession

/** The signed-in user's receipts: the active orders and pages of the past ones. */
class OrderRepository(val context: Context) {
    /**
     * A getter, so each access reads ApiClient.instance again; when it is null, a new client is
     * made and stored there for later calls.
     */
    private val api get() = (ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }).apiService

    /**
     * A null order list becomes an empty list.
     */
    suspend fun getOrders(): List<Order> = api.listActiveOrders(ListActiveOrdersRequest(UserSession.instance.currentUser.userId)).orderList.orEmpty()

    /**
     * Paging(page, 20) requests that page with 20 orders per page; the service's result is
     * returned as is.
     */
    suspend fun getOrderListResult(page: Int): OrderListResult? =
        api.listInactiveOrders(ListOrdersRequest(UserSession.instance.currentUser.userId, Paging(page, 20)))
}
