package repository

import app.network.api.ApiService
import core.LocationManager
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SingleBucketType
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import preferences.PreferencesStore
import session.UserSession

/** Items from the API: the browse list and map, Discover buckets, favourites and hidden stores. */
class ItemRepository(
    val api: ApiService,
    val userRepository: UserRepository,
    val locationManager: LocationManager,
    val userSession: UserSession,
    val preferences: PreferencesStore
) {
    companion object {
        /** When the item lists were last fetched; 0 makes the next list fetch again (an unlocked store shows). */
        @JvmField
        var lastFetchTime = 0L
    }

    suspend fun getItems(request: ListItemRequest): ListItemResponse = api.listItems(request)

    suspend fun fetchSingleBucket(paging: SingleBucketPaging, type: SingleBucketType): DiscoverSingleBucketResponse =
        api.discoverSingleBucket(DiscoverSingleBucketRequest(type, paging))
}
