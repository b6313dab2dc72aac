package app.observers

import analytics.Analytics
import analytics.EventAction
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.qrcode.QRCodeView
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentDescription
import com.app.tgtg.customview.LocationHeaderView
import com.app.tgtg.services.sharing.ShareCallback
import com.app.tgtg.services.sharing.ShareTarget
import com.app.tgtg.services.sharing.SharingButtonTag
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.facebook.login.DeviceAuthDialog
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import app.cookies.CookiesFragment
import inappmessage.MessageViewWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.InstagramShareSheet
import app.discover.MoreStuffFragment

/** Click listener shared by several screens; [kind] selects the handler for [target]. */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts target without checks, so a kind paired with the wrong target type throws
     * ClassCastException on click. Any kind outside 0..8 falls to the last branch.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> QRCodeView.a(target as QRCodeView, v)
            1 -> {
                val fragment = target as EmbeddedCheckoutFragment
                // This passes one less than the current quantity. No lower bound is applied here.
                fragment.selectQuantity(fragment.viewModel.selectedQuantity - 1)
            }
            2 -> {
                val activity = target as ItemViewActivity
                activity.viewModel.checkoutRequested = false
                // itemLiveData must already hold an item, or the !! throws before the sheet is
                // shown.
                EmbeddedCheckoutFragment
                    .newBasicInstance(
                        activity.viewModel.itemLiveData.value!!,
                        activity.viewModel.analyticsData.values["enter_from"] as String?,
                        "adyencheckout://com.app.tgtg.itemview",
                    ).show(activity.supportFragmentManager, "CHECKOUT")
            }
            3 -> {
                val fragment = target as MoreStuffFragment
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, AccountDetailsActivity::class.java))
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
            }
            4 -> {
                val activity = target as PurchaseSuccessActivity
                // Only the INSTAGRAM tag takes this path. Every other click must carry a
                // SharingButtonTag, or the cast in the else branch throws.
                if (v.tag == SharingButtonTag.INSTAGRAM) {
                    val sharingContext = activity.viewModel.shareHelper!!
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    // Restricting to one package means the query lists only that app's share
                    // activities. If it isn't installed, the list is empty.
                    shareIntent.setPackage("com.instagram.android")
                    val pm = sharingContext.context.packageManager
                    val targets =
                        sharingContext.context.packageManager
                            .queryIntentActivities(shareIntent, 0)
                            .map {
                                ShareTarget(
                                    it.loadIcon(pm),
                                    it.loadLabel(pm).toString(),
                                    it.activityInfo.name,
                                )
                            }
                    // The first callback starts the share. The second clears sharingInProgress.
                    InstagramShareSheet(
                        activity,
                        targets,
                        { activity.viewModel.shareToInstagram() },
                        { activity.viewModel.sharingInProgress.value = false },
                        activity,
                    ).show()
                } else {
                    val model: PurchaseSuccessViewModel = activity.viewModel
                    val tag = v.tag as SharingButtonTag
                    // Without a share context nothing happens and both flags stay unchanged.
                    if (model.shareHelper != null) {
                        // Both flags are set for every tag before branching, including ordinals
                        // with no branch below.
                        model.shareStarted.value = true
                        model.sharingInProgress.value = true
                        // Ordinals of SharingButtonTag; INSTAGRAM is handled above
                        when (tag.ordinal) {
                            0 -> if (model.callbackManager != null) {
                                val url = model.shareUrl()
                                if (!url.isNullOrEmpty() && model.callbackManager != null) {
                                    val sharingContext = model.shareHelper
                                    if (sharingContext != null) {
                                        // shareUrl is called again, so the !! relies on it
                                        // returning the same non-empty value that was just
                                        // checked.
                                        val link = model.shareUrl()!!
                                        val callbackManager = model.callbackManager!!
                                        val onShareResult = { model.sharingInProgress.value = false }
                                        val content =
                                            ShareLinkContent
                                                .Builder()
                                                .setContentUrl(Uri.parse(link))
                                                .setShareHashtag(
                                                    ShareHashtag.Builder().setHashtag("#TooGoodToGo").build(),
                                                ).build()
                                        val shareDialog = ShareDialog(sharingContext.context as Activity)
                                        shareDialog.show(content)
                                        // onShareResult clears sharingInProgress when the dialog
                                        // reports back through callbackManager.
                                        shareDialog.registerCallback(callbackManager, ShareCallback(onShareResult))
                                    }
                                    // This is tracked whenever a URL and callback manager exist,
                                    // even if the share context was null and no dialog was shown.
                                    model.trackShare("Facebook")
                                }
                            }
                            1 -> {
                                // Whether the value was null, false or true, it ends up true.
                                if (model.sharingInProgress.value != null) {
                                    if (!model.sharingInProgress.value!!) {
                                        model.sharingInProgress.value = true
                                    }
                                } else {
                                    model.sharingInProgress.value = true
                                }
                                // The share runs on the IO dispatcher, and tracking below does not
                                // wait for it.
                                model.viewModelScope.launch(Dispatchers.IO) { model.shareToSnapchat() }
                                model.trackShare("Snapchat")
                            }
                            3 -> {
                                val url = model.shareUrl()
                                if (!url.isNullOrEmpty()) {
                                    val link = model.shareUrl()!!
                                    // The hashtag is percent-encoded, so '#' becomes %23 and isn't
                                    // read as a URL fragment. The link is inserted unencoded.
                                    val tweetUrl =
                                        String.format(
                                            "https://twitter.com/intent/tweet?text=%s&url=%s",
                                            Uri.encode("#TooGoodToGo"),
                                            link,
                                        )
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl))
                                    intent.setPackage("com.twitter.android")
                                    // The intent is only published to shareIntent. Starting it is
                                    // left to whatever observes that value.
                                    model.shareIntent.value = intent
                                    model.trackShare("Twitter")
                                }
                            }
                            4 -> {
                                val url = model.shareUrl()
                                if (!url.isNullOrEmpty()) {
                                    val link = model.shareUrl()!!
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.type = "text/plain"
                                    intent.putExtra(Intent.EXTRA_TEXT, link)
                                    model.shareIntent.value = intent
                                    model.trackShare("Other")
                                }
                            }
                        }
                    }
                }
            }
            // A new category is built from fixed string resources on every click.
            5 -> (target as CookiesFragment)
                .showCategory(
                    TrackingConsentCategory(
                        "MARKETING",
                        R.string.privacy_tracking_consent_marketing_header,
                        R.string.privacy_tracking_consent_marketing_detail_description,
                        arrayListOf(
                            TrackingConsentDescription(
                                R.string.privacy_tracking_consent_marketing_description_1,
                                arrayListOf(
                                    R.string.privacy_tracking_consent_marketing_description_1_bullet_1,
                                    R.string.privacy_tracking_consent_marketing_description_1_bullet_2,
                                ),
                            ),
                            TrackingConsentDescription(
                                R.string.privacy_tracking_consent_marketing_description_2,
                                arrayListOf(
                                    R.string.privacy_tracking_consent_marketing_description_2_bullet_1,
                                    R.string.privacy_tracking_consent_marketing_description_2_bullet_2,
                                ),
                            ),
                        ),
                    ),
                )
            6 -> {
                val activity = target as TrackingConsentActivity
                activity.viewModel.optInAll()
                // Saving happens only when optInAll actually changed something.
                if (activity.viewModel.hasPendingChanges()) activity.viewModel.saveConsent()
                activity.updateSwitches()
                // This is tracked whether or not a save happened.
                Analytics.trackEvent(EventAction.ACTION_TRACKING_OPTIN, "Opt_In", "Everything")
                activity.close()
            }
            7 -> (target as LocationHeaderView).onLocationClick?.invoke()
            8 -> {
                val wrapper = target as MessageViewWrapper
                val message: IInAppMessage? = wrapper.inAppMessage
                // Immersive messages that have buttons leave clicks to those buttons, so the body
                // click is forwarded only when there are none. Other message types are always
                // forwarded.
                if (message is IInAppMessageImmersive) {
                    if (message.messageButtons.isEmpty()) {
                        wrapper.lifecycleListener.onClicked(wrapper.closer, wrapper.messageView, wrapper.inAppMessage)
                    }
                } else {
                    wrapper.lifecycleListener.onClicked(wrapper.closer, wrapper.messageView, message)
                }
            }
            else -> (target as DeviceAuthDialog).p()
        }
    }
}
