package com.app.tgtg.activities.tabdiscover.discover_refactored

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.Tracker
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import app.discover2.BucketAdapter
import settings.AppSettings2
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import repository.ItemRepository
import repository.UserRepository
import session.UserSession
import viewstate.BrowseViewState
import java.net.UnknownHostException

/**
 * The Discover feed: loads the buckets and tells the screen about loading, errors, favourites and
 * the email banner through the events below.
 */
class DiscoverViewModel(
    val itemRepository: ItemRepository,
    val userRepository: UserRepository,
    val session: UserSession,
    val analytics: Analytics
) : ViewModel() {
    /** What the user closed on this screen. */
    class DiscoverState(var panicClosed: Boolean = false)

    val discoverState = DiscoverState()

    /** True while the buckets load. */
    val bucketsEvent = MutableLiveData<Boolean>()

    /** Set when the screen is to refresh its host's state. */
    val screenEvent = MutableLiveData<Boolean>()

    /** Whether the favourites tab shows its badge. */
    val analyticsEvent = MutableLiveData<Boolean>()

    /** The error the screen shows instead of the buckets. */
    val loadingEvent = MutableLiveData<BrowseViewState>()

    /** The loaded buckets. */
    val issuersEvent = MutableLiveData<List<Any>>()

    /** True once the user's email is verified. */
    val dialogEvent = MutableLiveData<Boolean>()

    /**
     * False when a load starts: the screen shows its placeholder row again and hides the error.
     * True once the load ended, so a screen that observes again later keeps its rows.
     */
    val messageEvent = MutableLiveData<Boolean>()

    /** Whether the recommendation tooltip may show. */
    val bannerEvent = MutableLiveData<Boolean>()

    /** True when an item was added to the favourites. */
    val errorEvent = MutableLiveData<Boolean>()

    /** Runs once when the screen resumes, then is cleared. */
    var _tooltipTimer: Runnable? = null

    /** What to do when the screen opened from an item click returns. */
    var lastItemClickAction: Runnable? = null

    private var emailVerifyRequested = false

    /** Loads the buckets, unless they are loaded and force is false. */
    fun loadDiscover(force: Boolean, tracker: Tracker?) {
        if (!force && issuersEvent.value != null) return
        bucketsEvent.value = true
        messageEvent.value = false
        viewModelScope.launch {
            try {
                val request = DiscoverAllBucketsRequest(
                    origin = AppSettings2.getLatLng(),
                    radius = AppSettings2.getRadius(),
                    supportedBuckets = SUPPORTED_BUCKETS.mapTo(ArrayList()) { SupportedBucket(it) },
                    userId = session.currentUser.userId,
                    debugMode = false
                )
                val response = itemRepository.api.discoverAllBuckets(request)
                issuersEvent.value = response.buckets
                tracker?.updateBadge(response.buckets.any { bucket -> bucket.items.orEmpty().any { it.favorite } })
            } catch (e: Exception) {
                loadingEvent.value = if (e is UnknownHostException) BrowseViewState.NoInternet else BrowseViewState.GenericError
            } finally {
                bucketsEvent.value = false
                messageEvent.value = true
            }
        }
    }

    companion object {
        /** The rows the Discover list can show: those with a view of their own, and the item buckets. */
        val SUPPORTED_BUCKETS = BucketAdapter.ROW_TYPES + listOf("NEARBY", "FAVORITES", "PREFERENCES")
    }

    /** Lets the screen show the recommendation tooltip once buckets are there. */
    fun requestBannerVisibility() {
        bannerEvent.value = issuersEvent.value != null
    }

    /** The user went to verify the email; on the next resume the banner goes if it is verified. */
    fun onVerifyEmailClicked() {
        emailVerifyRequested = true
        _tooltipTimer = Runnable {
            if (emailVerifyRequested && !userRepository.needsEmailVerification()) {
                emailVerifyRequested = false
                dialogEvent.value = true
            }
        }
    }

    /** Flips the item's favourite state on the server. */
    fun toggleFavorite(item: Item) {
        val itemId = item.information.itemId ?: return
        val favorite = !item.favorite
        viewModelScope.launch {
            try {
                itemRepository.api.setFavorite(itemId.toString(), SetFavoriteRequest(favorite))
                item.favorite = favorite
                errorEvent.value = favorite
            } catch (e: Exception) {
                loadingEvent.value = if (e is UnknownHostException) BrowseViewState.NoInternet else BrowseViewState.GenericError
            }
        }
    }
}
