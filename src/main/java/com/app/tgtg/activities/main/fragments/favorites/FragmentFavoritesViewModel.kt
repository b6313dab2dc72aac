/*
 * Loads pages of the user's favourite items through a single-bucket discover request and publishes
 * the rows, the bucket title, emptiness and error states through LiveData. A caller takes the page
 * number from nextPage, which advances currentPage, then passes it to fetchListItems with a
 * location and the adapter. fetchListItems appends one loading row to the adapter before it sends
 * the request. hasMoreItems stops later pages after a short page, or once currentPage passes
 * pageThreshold. isFetching is cleared on every exit, so the caller can ask again.
 */
package com.app.tgtg.activities.main.fragments.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.request.SingleBucketType
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import discover.CardLocation
import event.SingleEvent
import kotlinx.coroutines.launch
import app.browse.adapter.ItemListItem
import app.itemlist.FavoriteAddedReference
import app.itemlist.ItemAdapter as PagingFavoritesAdapter
import repository.ItemRepository
import utils.StringUtils2
import viewstate.BrowseViewState
import java.net.UnknownHostException

class FragmentFavoritesViewModel(private val itemRepository: ItemRepository) : ViewModel() {

    var currentPage = 0
    var hasMoreItems = true
    var isFetching = false

    val pageSize = 50
    /**
     * Paging stops once currentPage goes above this.
     */
    val pageThreshold = 10

    val itemsLiveData = MutableLiveData<SingleEvent<List<ItemListItem>>>()
    val isLoading = MutableLiveData<Boolean>().apply { postValue(false) }
    val itemEvent = MutableLiveData<SingleEvent<Item?>>()
    val resultEvent = MutableLiveData<SingleEvent<BrowseViewState>>()
    val isEmptyLive = MutableLiveData<Boolean>()
    val titleLive = MutableLiveData<String>()
    val loadingDialogVisible = MutableLiveData<Boolean>()

    /** Set once a short page, or the last allowed page, has been loaded. */
    var isLastPageReached = false

    fun fetchListItems(latLngInfo: LatLngInfo?, page: Int, pagingFavoritesAdapter: PagingFavoritesAdapter) {
        // The first page always goes through; later pages go through only while hasMoreItems is
        // true.
        if (page > 0 && !hasMoreItems) {
            isFetching = false
            return
        }

        // A missing location, or one of exactly 0,0, gives a Retry state with an empty action, and
        // no request is sent.
        if (latLngInfo == null || latLngInfo == LatLngInfo(0.0, 0.0)) {
            resultEvent.value = SingleEvent(BrowseViewState.Retry {})
            isFetching = false
            return
        }

        // The showLoading flag keeps repeated calls from stacking more than one placeholder row at
        // the end of the list.
        if (!pagingFavoritesAdapter.showLoading) {
            pagingFavoritesAdapter.items!!.add(ItemListItem(Item(), FavoriteAddedReference(pagingFavoritesAdapter)))
            pagingFavoritesAdapter.notifyItemInserted(pagingFavoritesAdapter.items.size - 1)
        }
        pagingFavoritesAdapter.showLoading = true

        viewModelScope.launch {
            try {
                val type = SingleBucketType("ITEM", CardLocation.FAVORITES)
                val paging = SingleBucketPaging(page, pageSize)
                val response = itemRepository.fetchSingleBucket(paging, type)

                val bucket = response.bucket
                bucket.items?.let {
                    // For example, 50 items with currentPage 3 gives true, while 49 items gives
                    // false.
                    hasMoreItems = it.size >= pageSize && currentPage <= pageThreshold
                    // Emptiness is judged only while currentPage is 0, and is true when no item
                    // passes StringUtils2.isValid.
                    if(currentPage==0)
                    isEmptyLive.value = it.none { StringUtils2.isValid(it) }

                    val menuItems = it.map {
                        // Tapping a row posts that row's item to itemEvent.
                        ItemListItem(it){itemEvent.value = SingleEvent(it)}
                    }
                    itemsLiveData.value = SingleEvent(menuItems)
                }
                bucket.title?.let {
                    titleLive.value = it
                }
            } catch (e: Exception) {
                // An unknown host maps to NoConnection, and any other failure maps to Error with
                // an empty action.
                resultEvent.value = SingleEvent(
                    if (e is UnknownHostException) BrowseViewState.NoConnection
                    else BrowseViewState.Error {}
                )
            } finally {
                isFetching = false
                isLoading.value = false
            }
        }
    }

    /**
     * Returns the page before incrementing it; e.g. currentPage 11 returns 11, sets hasMoreItems
     * to false and leaves currentPage at 12.
     */
    fun nextPage(): Int {
        val fetchPage = currentPage
        if (currentPage > pageThreshold) {
            hasMoreItems = false
        }
        currentPage += 1
        return fetchPage
    }

}
