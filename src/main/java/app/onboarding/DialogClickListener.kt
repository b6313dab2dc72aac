/*
 * Uses the same scheme as ActionClickListener: an integer fixed at construction picks one of seven
 * behaviors, and the untyped target is cast when the click arrives. A wrong target type therefore
 * surfaces only as a ClassCastException at click time. In this document, OnboardingFragment uses
 * actionId 0 for its skip button.
 */
package app.onboarding

import android.view.View
import analytics.EventAction
import utils.StringUtils2
import app.discover.MoreStuffFragment
import session.UserSession
import app.map.BasicMapView
import webview.WebViewNavigator
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.recommendation.RecommendationSelectorCollectionTimeView
import com.app.tgtg.activities.webview.WebViewActivity
import com.braze.ui.inappmessage.views.InAppMessageFullView

// Click handler shared by several screens; actionId selects what a click on target does.
class DialogClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val fragment = target as OnboardingFragment
                // The page name is read from the pager before the activity finishes, while the
                // binding still exists. It records which of the four pages the user skipped from.
                fragment.eventTrackingManager.logEvent(
                    EventAction.ACTION_SKIP_HOW_IT_WORKS,
                    "Source",
                    fragment.currentPageName
                )
                fragment.viewModel.markSeen()
                fragment.requireActivity().finish()
            }
            // The target must be the AppCompat AlertDialog class; a framework
            // android.app.AlertDialog would fail this cast.
            1 -> (target as androidx.appcompat.app.AlertDialog).dismiss()
            2 -> (target as BasicMapView).hostActivity.onBackPressed()
            3 -> {
                val fragment = target as MoreStuffFragment
                val context = fragment.requireContext()
                // Online, this opens the terms URL currently held in the session settings in a web
                // view, keyed "termsAndConditions". Offline, it shows the connection error
                // instead.
                if (StringUtils2.isNetworkAvailable(context)) {
                    val termsUrl = UserSession.instance.settings.termsUrl
                    val activity = fragment.requireActivity()
                    WebViewNavigator.openWebView(
                        activity,
                        "termsAndConditions",
                        termsUrl,
                        R.string.webview_terms_and_condition_title
                    )
                } else {
                    fragment.showErrorMessage(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            // As in ActionClickListener branch 3, the clicked view must be the collection-time
            // selector.
            4 -> (target as RecommendationActivity).onCollectionTimeSelected(view as RecommendationSelectorCollectionTimeView)
            5 -> (target as WebViewActivity).onBackPressed()
            else -> InAppMessageFullView.c(target as InAppMessageFullView, view)
        }
    }
}
