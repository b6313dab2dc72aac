/*
 * Holds the browse screen's state in LiveData and fills it from ItemRepository in two ways: a map
 * fetch that puts up to 400 items of one page into the items LiveData, and a suspending list fetch
 * that puts pages of LIST_PAGE_SIZE rows into listItems. Both treat a location of exactly 0,0 as
 * missing and fire locationInvalidEvent instead of sending a request. Both send failures to
 * errorEvent and stamp lastFetchTime on success, which isDataStale reads. The map fetch skips a
 * repeated page through lastRequestedPage, while the list fetch drops stale answers by comparing a
 * call counter.
 */
package com.app.tgtg.activities.main.fragments.browse.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import event.SingleEvent
import kotlinx.coroutines.launch
import repository.ItemRepository
import session.AuthState
import core.LocationManager
import session.UserSession
import app.network.matchCode
import auth.TokenRefresher
import viewstate.BrowseViewState
import app.browse.adapter.ItemListItem
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest

class BrowseViewModel(
    private val itemRepository: ItemRepository,
) :
    ViewModel() {

    val placeholderLiveData by lazy { MutableLiveData<Any>() }
    private val itemsLiveData by lazy { MutableLiveData<ArrayList<Item>>() }
    val isUpdating = MutableLiveData<Boolean>().apply { postValue(false) }
    val isLoadingMap = MutableLiveData<Boolean>().apply { postValue(false) }
    val resultEvents = MutableLiveData<SingleEvent<BrowseViewState>>()
    val errorEvent = MutableLiveData<SingleEvent<Throwable>>()
    val locationInvalidEvent = MutableLiveData<SingleEvent<Boolean>>()
    val refreshEvent = MutableLiveData<SingleEvent<Boolean>>()

    val isPaging = MutableLiveData<Boolean>().apply { postValue(false) }

    var pendingRequest: LocationManager? = null
    var lastLocation: LatLngInfo? = null
    /**
     * Page of the map fetch now pending: a call for the same page returns at once, and it goes
     * back to 0 when a fetch ends or the location is rejected.
     */
    private var lastRequestedPage: Int = 0
    var hasMorePages = false
    var isFetchingPage = false


    /**
     * Time in milliseconds of the last successful map or list fetch; it stays 0 until one
     * succeeds.
     */
    private var lastFetchTime = 0L
    /**
     * isDataStale doubles this, so data counts as stale 120,000 ms after a fetch.
     */
    private val cacheTimeoutMs = 60_000

    fun getItems(): MutableLiveData<ArrayList<Item>> = itemsLiveData

    fun fetchMapItems(
        nextPage: Int,
        currentLocation: LatLngInfo,
        radius: Double
    ) {

        if (lastRequestedPage == nextPage) return

        lastRequestedPage = nextPage
        Log.d("BrowseViewModel", "fetchMapItems $nextPage")

        // Exactly 0,0 counts as no location; resetting lastRequestedPage lets the same page be
        // asked for again once a location exists.
        if (currentLocation.latitude == 0.0 && currentLocation.longitude == 0.0) {
            locationInvalidEvent.value = SingleEvent(true)
            lastRequestedPage = 0
            return
        }

        isLoadingMap.value = true
        locationInvalidEvent.value = SingleEvent(false)

        viewModelScope.launch {
            try {
                TokenRefresher.ensureValidToken()


                // If the first request fails with a 401 and the token refresh succeeds, the same
                // request is rebuilt and sent once more; any other error, or a second failure,
                // reaches the outer catch.
                val response = try {
                    val request = ListItemRequest.Builder().setFilter(AuthState.filter)
                        .setUserId(UserSession.instance.currentUser.userId!!).setLocation(currentLocation)
                        .setRadius(radius).setPage(nextPage).setPageSize(400).build()
                    itemRepository.getItems(request)
                } catch (error: Exception) {
                    // Retry once with a refreshed token when the request was unauthorized
                    if (error.matchCode(401) && TokenRefresher.refreshToken()) {
                        val request = ListItemRequest.Builder()
                            .setFilter(AuthState.filter).setUserId(UserSession.instance.currentUser.userId!!)
                            .setLocation(currentLocation).setRadius(radius).setPage(nextPage)
                            .setPageSize(400).build()
                        itemRepository.getItems(request)
                    } else {
                        throw error
                    }
                }

                // Clearing the pending page lets the next call, even for the same page, go
                // through.
                lastRequestedPage = 0
                isLoadingMap.value = false
                itemsLiveData.value = ArrayList(response.items)
                lastFetchTime = System.currentTimeMillis()

            } catch (e: Exception) {
                lastRequestedPage = 0
                errorEvent.value = SingleEvent(e)
                isLoadingMap.value = false
            }
        }
    }

    /**
     * True before any fetch, or when 120,000 ms or more have passed; e.g. a fetch at t=0 is stale
     * from t=120000.
     */
    fun isDataStale(): Boolean {
        return lastFetchTime == 0L || System.currentTimeMillis() - lastFetchTime >= cacheTimeoutMs * 2
    }


    /** The browse list's rows of the page last loaded (fetchListItems). */
    val listItems = MutableLiveData<ArrayList<ItemListItem>>()

    /**
     * Loads one page of the browse list around the user's chosen location (else the device's)
     * within [radiusKm], with the user's filter. Without a location no request is sent and
     * locationInvalidEvent fires.
     */
    suspend fun fetchListItems(radiusKm: Double, page: Int) {
        // A saved location is used unless it is 0,0, in which case the device location is used; if
        // that is also 0,0, the check below stops the fetch.
        val location = settings.AppSettings2.getLatLng().takeIf { it.latitude != 0.0 || it.longitude != 0.0 }
            ?: itemRepository.locationManager.getUserLatLng()
        if (location.latitude == 0.0 && location.longitude == 0.0) {
            locationInvalidEvent.value = SingleEvent(true)
            isUpdating.value = false
            return
        }
        // A later call (another page, or page 1 again) makes this one's answer stale: it is dropped.
        val call = ++listCalls
        try {
            val request = ListItemRequest.Builder().setFilter(AuthState.filter).setLocation(location)
                .setRadius(radiusKm).setPage(page).setPageSize(LIST_PAGE_SIZE)
                .apply { UserSession.instance.currentUser.userId?.let { setUserId(it) } }.build()
            val response = itemRepository.getItems(request)
            if (call != listCalls) return
            // A full page suggests more may follow: 20 items gives true, 19 gives false.
            hasMorePages = response.items.size >= LIST_PAGE_SIZE
            // Each row's callback hands its item, if not null, to toggleFavorite.
            listItems.value = ArrayList(response.items.map { item -> ItemListItem(item) { it?.let(::toggleFavorite) } })
            lastFetchTime = System.currentTimeMillis()
        } catch (e: Exception) {
            if (call == listCalls) errorEvent.value = SingleEvent(e)
        } finally {
            // Only the newest call clears the flags, so an older call that finishes late does not
            // hide the progress of a newer one.
            if (call == listCalls) {
                isFetchingPage = false
                isUpdating.value = false
            }
        }
    }

    /** How many list pages were asked for. */
    private var listCalls = 0

    /** Marks an item of the list as a favourite, or no longer one, on the server. */
    private fun toggleFavorite(item: Item) {
        // Items without an id are skipped without any event.
        val itemId = item.information.itemId ?: return
        viewModelScope.launch {
            try {
                itemRepository.api.setFavorite(itemId, SetFavoriteRequest(!item.favorite))
                // The local flag flips only after the server call returns, so on failure it keeps
                // its old value.
                item.favorite = !item.favorite
            } catch (e: Exception) {
                errorEvent.value = SingleEvent(e)
            }
        }
    }

    companion object {
        /** Items per page of the browse list. */
        const val LIST_PAGE_SIZE = 20
    }
}
