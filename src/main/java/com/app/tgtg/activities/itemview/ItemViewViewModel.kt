package com.app.tgtg.activities.itemview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics.EventAction
import app.network.api.ApiClient
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import repository.ItemRepository
import session.UserSession

/**
 * The item screen's state: the item whose id the launching intent carries as "item_id", and the
 * events the screen shows.
 */
class ItemViewViewModel(
    val itemRepository: ItemRepository,
    val userSession: UserSession,
    val analytics: Analytics,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** What the analytics events of this screen are told, such as "enter_from". */
    class AnalyticsData(val values: Map<String, Any?>)

    val item = MutableLiveData<Item?>()

    val isLoading = MutableLiveData<Boolean>()
    val isItemIdMissing = MutableLiveData<Boolean>()
    val showProgress = MutableLiveData<Boolean>()

    /** True while the favourite tooltip is to be shown. */
    val loaderState = MutableLiveData<Boolean>()

    /** Items of stores near this item's store. */
    val checkoutResult = MutableLiveData<List<Item>>()

    /** True while a payment is being prepared (the payment loader shows). */
    val uiEvents = MutableLiveData<Boolean>()

    /** The item's new favourite state, after the user changed it. */
    val screenState = MutableLiveData<Boolean>()

    /** False when the item could not be loaded; the screen then closes. */
    val dialogPrompt = MutableLiveData<Boolean>()

    var isContentExpanded = false
    var shouldRefreshOnResume = false
    var checkoutRequested = false

    val analyticsData = AnalyticsData(mapOf("enter_from" to savedStateHandle.get<String>("enter_from")))

    private fun api() = (ApiClient.instance ?: ApiClient(true, true).also { ApiClient.instance = it }).apiService

    /**
     * Fetches the item, then the favourite tooltip ([loaderState]) and the items of stores near it
     * ([checkoutResult]); a failure to fetch the item is told through [dialogPrompt].
     */
    suspend fun loadItem() {
        val itemId = savedStateHandle.get<String>("item_id")
        if (itemId.isNullOrEmpty()) {
            isLoading.value = false
            return
        }
        try {
            val request = ItemRequest()
            userSession.currentUser.userId?.let { request.setUserId(it) }
            item.value = api().getItem(itemId, request)
            loaderState.value = true
            checkoutResult.value = nearbyItems(item.value!!)
        } catch (e: Exception) {
            dialogPrompt.value = false
        } finally {
            isLoading.value = false
        }
    }

    /** The in-stock items of other stores within 3 km of [item]'s store; none when they cannot be loaded. */
    private suspend fun nearbyItems(item: Item): List<Item> = try {
        itemRepository.getItems(ListItemRequest(userSession.currentUser.userId, item.position, 3.0, 1, 20, true)).items
            .filter { it.store.store_id != item.store.store_id }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

    /** Loads the item again. */
    fun refresh() {
        shouldRefreshOnResume = false
        viewModelScope.launch { loadItem() }
    }

    /**
     * Turns the item's favourite state over on the server, then tells the screen; when the server
     * cannot be reached the state stays as it was.
     */
    suspend fun toggleFavorite(current: Item) {
        val favorite = !current.favorite
        try {
            api().setFavorite(current.information.itemId, SetFavoriteRequest(favorite))
        } catch (e: Exception) {
            return
        }
        current.favorite = favorite
        item.value = current
        screenState.value = favorite
    }

    fun trackEvent(action: EventAction) {
        analytics.logEvent(action)
    }
}
