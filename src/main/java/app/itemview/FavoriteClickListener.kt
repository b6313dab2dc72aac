package app.itemview

import app.network.api.ApiClient
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import common.launchInLifecycle
import kotlin.coroutines.cancellation.CancellationException

/** A tap on the heart of a near-by store's item on the item screen: makes it a favourite or not. */
class FavoriteClickListener(private val activity: ItemViewActivity) : (Item) -> Unit {
    override fun invoke(item: Item) {
        activity.launchInLifecycle {
            val favorite = !item.favorite
            try {
                (ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }).apiService
                    .setFavorite(item.information.itemId, SetFavoriteRequest(favorite))
                item.favorite = favorite
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }
}
