/*
 * One click listener serves several screens: code selects a branch, and each branch casts ref to
 * that screen's type, so a mismatched pair throws ClassCastException. The branches cover quantity
 * stepping in checkout, a permission check, opening the blog, leaving or continuing after a
 * purchase, choosing a recommendation category, back navigation and accepting only necessary
 * tracking consent.
 */
package app.checkout.callbacks

import analytics.Analytics
import analytics.EventAction
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.fragments.EmbeddedCheckoutFragment
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import utils.StringUtils2 as NetworkUtils
import app.cookies.CookiesFragment
import app.discover.MoreStuffFragment
import app.main.MainOverlayView
import postpurchase.PostPurchaseNavigation
import recommendation.RecommendationSelectorCategoryView
import session.UserSession
import webview.WebViewNavigator

// The code selects which screen this listener belongs to and what a click does there.
class ClickDispatcher2(val ref: Any, val code: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (code) {
            0 -> {
                val fragment = ref as EmbeddedCheckoutFragment
                // Raises the quantity by one until it reaches the maximum, and at the maximum
                // shows a notice instead; e.g. with max 5, a selection of 3 becomes 4, while a
                // selection of 5 shows the message formatted with 5.
                if (fragment.getSelectedQuantity() == fragment.viewModel.maxQuantity()) {
                    val maxQuantity = fragment.viewModel.maxQuantity()
                    val maxAmountText = fragment.binding!!.tvMaxQuantity
                    val format = fragment.resources.getString(R.string.checkout_view_max_amount_per_costumer)
                    maxAmountText.text = String.format(format, maxQuantity)
                    fragment.binding!!.tvMaxQuantity.visibility = View.VISIBLE
                } else {
                    fragment.selectQuantity(fragment.getSelectedQuantity() + 1)
                }
            }

            1 -> (ref as MainOverlayView).checkPermissions()

            2 -> {
                val fragment = ref as MoreStuffFragment
                val context = fragment.requireContext()
                // The blog opens in a web view only when a connection is present; otherwise a
                // toast asks the user to try again later.
                if (NetworkUtils.isConnected(context)) {
                    Analytics.logEvent(EventAction.SCREEN_BLOG)
                    val activity = fragment.requireActivity()
                    WebViewNavigator.openWebView(activity, "blog", UserSession.instance.settings.blogUrl, R.string.webview_blog_title)
                } else {
                    fragment.showToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }

            3 -> {
                val activity = ref as PostPurchaseImpactActivity
                // With no destinations left, the activity closes with a left-to-right slide;
                // otherwise it moves on to the next destination, passing along the saved receipt
                // id, which may be null.
                if (activity.viewModel.destinations.isEmpty()) {
                    activity.finish()
                    activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
                } else {
                    PostPurchaseNavigation.showNext(
                        activity,
                        activity.viewModel.savedStateHandle.get<String>("RECEIPT_ID"),
                        activity.viewModel.destinations
                    )
                }
            }

            // The clicked view must be a RecommendationSelectorCategoryView, or the cast throws.
            4 -> (ref as RecommendationActivity).selectCategory(view as RecommendationSelectorCategoryView)

            5 -> (ref as AccountDetailsActivity).onBackPressed()

            6 -> (ref as ProfileActivity).onBackPressed()

            7 -> {
                val fragment = ref as CookiesFragment
                // Grants only necessary consent and declines marketing and analytics; the server is
                // told only when the choice changed.
                fragment.viewModel.setConsentAnswered(true)
                // Steps run in a fixed order: the answer and choice are set and saved, and the
                // update check follows the save.
                fragment.viewModel.setTrackingAllowed(false)
                fragment.viewModel.saveConsent()
                if (fragment.viewModel.isUpdateRequired()) {
                    fragment.viewModel.update()
                }
                // Callbacks are invoked only if set, consent before dismissal, and both run before
                // the fragment closes.
                fragment.applyConsent()
                Analytics.logEventWithProperties(EventAction.ACTION_TRACKING_OPTIN, mapOf("Opt_In" to "Necessary"))
                fragment.onConsentGiven?.invoke()
                fragment.onDismissed?.invoke()
                fragment.dismiss()
            }

            else -> {
                // Every code not matched above lands here, including unexpected values. It repeats
                // the consent steps of code 7, but the activity applies the settings and closes
                // itself instead of invoking callbacks.
                val activity = ref as TrackingConsentActivity
                activity.viewModel.setConsentAnswered(true)
                activity.viewModel.setTrackingAllowed(false)
                activity.viewModel.saveConsent()
                if (activity.viewModel.isUpdateRequired()) {
                    activity.viewModel.update()
                }
                activity.applyConsentSettings()
                Analytics.logEventWithProperties(EventAction.ACTION_TRACKING_OPTIN, mapOf("Opt_In" to "Necessary"))
                activity.closeScreen()
            }
        }
    }
}
