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
    val shareIntent = MutableLiveData<Intent>()

    /** The screens to open when the user is done; none when the extra is missing. */
    val destinations: ArrayList<String>
        get() = savedStateHandle["DESTINATIONS"] ?: arrayListOf()

    /** The link that is shared, from the extra SHARE_URL. */
    fun shareUrl(): String? = savedStateHandle.get<String>("SHARE_URL")

    fun trackShare(platform: String) {
        tracker.trackEvent(EventAction.SCREEN_PURCHASE_CELEBRATION, "share", platform)
    }

    fun shareToInstagram() {
        shareIntent.value = appShareIntent("com.instagram.android")
    }

    suspend fun shareToSnapchat() {
        val intent = appShareIntent("com.snapchat.android")
        withContext(Dispatchers.Main) { shareIntent.value = intent }
    }

    private fun appShareIntent(packageName: String): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl())
        intent.setPackage(packageName)
        return intent
    }
}
