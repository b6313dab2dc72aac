package com.app.tgtg.activities.postpurchase.success.purchase

import analytics.Analytics
import analytics.EventAction
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.facebook.CallbackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import share.ShareHelper
import share.ImageProvider
import share.ShareIntents
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.postpurchase.share.shareInstagramFeed
import app.postpurchase.share.shareSnapChat

/**
 * State of the purchase-success screen: where to go when done, and the sharing of the purchase.
 * The activity sets [shareHelper] and [callbackManager] and clears them when it is destroyed.
 */
class PurchaseSuccessViewModel(
    val savedStateHandle: SavedStateHandle,
    val tracker: Analytics
) : ViewModel() {

    var callbackManager: CallbackManager? = null
    var shareHelper: ShareHelper? = null

    /** Tells the screen to go back. */
    val screenChangeEvents = MutableLiveData<Unit>()

    /** True when sharing failed for want of an internet connection. */
    val liveDataEvents = MutableLiveData<Boolean>()

    /** Whether the banner of the screen is shown. */
    val bannerState = MutableLiveData<Boolean>()

    val sharingInProgress = MutableLiveData<Boolean>()
    val shareStarted = MutableLiveData<Boolean>()

    /** A share intent the screen is to start. */
    val shareIntent = ShareIntents()

    /** The share images, as URIs other apps can open; the screen sets it. */
    var imageProvider: ImageProvider? = null

    /** The screens to open when the user is done; none when the extra is missing. */
    val destinations: ArrayList<String>
        get() = savedStateHandle["DESTINATIONS"] ?: arrayListOf()

    /** The link that is shared, from the extra SHARE_URL. */
    fun shareUrl(): String? = savedStateHandle.get<String>("SHARE_URL")

    fun trackShare(platform: String) {
        tracker.trackEvent(EventAction.SCREEN_PURCHASE_CELEBRATION, "share", platform)
    }

    /** Shares the purchase image to Instagram's feed. */
    fun shareToInstagram() {
        viewModelScope.launch { shareInstagramFeed(this@PurchaseSuccessViewModel) }
    }

    suspend fun shareToSnapchat() {
        shareSnapChat(this)
    }
}
