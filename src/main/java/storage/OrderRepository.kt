package storage

import android.content.Context
import app.network.api.ApiClient
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import retrofit2.HttpException
import session.UserSession

/** The signed-in user's orders, from the API. */
class OrderRepository(val context: Context) {

    /**
     * The active orders, and the orders (active or past, first page) whose collection time or
     * state changed; none when the server refuses the call (a session it no longer accepts is
     * ended where the startup call hears of it).
     */
    suspend fun getOrders(): Pair<List<Order>, List<Order>> {
        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true, true)
        val api = ApiClient.instance!!.apiService
        val userId = UserSession.instance.currentUser.userId
        return try {
            val active = api.listActiveOrders(ListActiveOrdersRequest(userId)).orderList.orEmpty()
            val past = api.listInactiveOrders(ListOrdersRequest(userId)).orderList.orEmpty()
            active to (active + past).filter { it.hasCollectionTimeChanged || it.hasCollectionStateChanged }
        } catch (e: HttpException) {
            emptyList<Order>() to emptyList()
        }
    }
}
