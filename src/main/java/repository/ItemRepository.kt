package repository

import app.network.api.ApiService
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SingleBucketType
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse

/** Items from the API: the browse list and map, and single Discover buckets. */
class ItemRepository(val api: ApiService) {
    suspend fun getItems(request: ListItemRequest): ListItemResponse = api.listItems(request)

    suspend fun fetchSingleBucket(paging: SingleBucketPaging, type: SingleBucketType): DiscoverSingleBucketResponse =
        api.discoverSingleBucket(DiscoverSingleBucketRequest(type, paging))
}
