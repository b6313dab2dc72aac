package storage

import android.content.Context
import app.network.api.ApiClient
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import session.UserSession

/** The signed-in user's orders, from the API. */
class OrderRepository(val context: Context) {

    /**
     * The active orders, and the orders (active or past, first page) whose collection time or
     * state changed.
     */
    suspend fun getOrders(): Pair<List<Order>, List<Order>> {
        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
        val api = ApiClient.instance!!.apiService
        val userId = UserSession.instance.currentUser.userId
        val active = api.listActiveOrders(ListActiveOrdersRequest(userId)).orderList.orEmpty()
        val past = api.listInactiveOrders(ListOrdersRequest(userId)).orderList.orEmpty()
        val changed = (active + past).filter { it.hasCollectionTimeChanged || it.hasCollectionStateChanged }
        return active to changed
    }
}
