package base

import androidx.lifecycle.ViewModel
import app.network.api.ApiClient
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import session.UserSession

/** The donation item the donation screen shows. */
class DonationViewModel : ViewModel() {

    lateinit var item: Item

    fun currentItem(): Item = item

    /** The item [itemId] from the server, as the signed-in user sees it. */
    suspend fun fetchItem(itemId: String): Item {
        val client = ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }
        val request = ItemRequest()
        UserSession.instance.currentUser.userId?.let { request.setUserId(it) }
        return client.apiService.getItem(itemId, request)
    }
}
