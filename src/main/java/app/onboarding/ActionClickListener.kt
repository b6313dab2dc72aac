/*
 * Maps one click-listener class onto eight behaviors, picked by the integer given at construction.
 * Each behavior casts the untyped target to the screen class it needs. A mismatched pair of target
 * and actionId is not caught when the listener is built; it fails with a ClassCastException on the
 * first click. Any actionId outside 0 to 6 takes the bottom-sheet branch. In this document,
 * OnboardingFragment uses actionId 0 for its got-it button.
 */
package app.onboarding

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import analytics.Analytics
import analytics.EventAction
import utils.StringUtils2
import app.discover.MoreStuffFragment
import app.ui.ImpactComingSoonBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.recommendation.RecommendationSelectorCollectionTimeView
import com.app.tgtg.activities.storesignup.StoreSignupActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity

// Click handler shared by several screens; actionId selects what a click on target does.
class ActionClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // Ends onboarding the same way as the skip branch of DialogClickListener, but
                // without logging a skip event: it records the flow as seen in the shared view
                // model, then finishes the host activity.
                val fragment = target as OnboardingFragment
                fragment.viewModel.markSeen()
                fragment.requireActivity().finish()
            }
            1 -> {
                val fragment = target as MoreStuffFragment
                val context = fragment.requireContext()
                // When offline, the user stays on the screen and sees the connection error;
                // nothing is started.
                if (StringUtils2.isNetworkAvailable(context)) {
                    val activity = fragment.requireActivity()
                    // The request is started on the activity rather than the fragment, so the
                    // result is delivered to the activity's onActivityResult under request code
                    // 710.
                    activity.startActivityForResult(Intent(activity, StoreSignupActivity::class.java), 710)
                    // This runs right after the start call, so these slide animations replace the
                    // default transition into the sign-up screen.
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                } else {
                    fragment.showErrorMessage(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            2 -> (target as PopupWindow).dismiss()
            // The clicked view itself must be a RecommendationSelectorCollectionTimeView; a null
            // or different view fails the cast.
            3 -> (target as RecommendationActivity).onCollectionTimeSelected(view as RecommendationSelectorCollectionTimeView)
            4 -> {
                val model: HiddenStoresViewModel = (target as HiddenStoresActivity).viewModel
                // Only a mode of exactly 0 becomes 1. A null mode, or any other value such as 2,
                // becomes 0.
                val mode = model.mode.value
                // Toggles the mode between 0 and 1
                if (mode == null || mode != 0) {
                    model.mode.value = 0
                } else {
                    model.mode.value = 1
                }
            }
            5 -> (target as PrivacyActivity).onBackPressed()
            6 -> {
                val activity = target as TrackingConsentActivity
                // Records a refusal and marks the question answered before saving, so the saved
                // consent holds that refusal. The view model update runs only when
                // isUpdateRequired reports it is needed. The screen is then applied, logged as
                // dismissed and closed.
                activity.viewModel.setTrackingAllowed(false)
                activity.viewModel.setConsentAnswered(true)
                activity.viewModel.saveConsent()
                activity.viewModel.applyConsent()
                if (activity.viewModel.isUpdateRequired()) {
                    activity.viewModel.update()
                }
                activity.applyConsentSettings()
                Analytics.logEvent(EventAction.ACTION_TRACKING_OPTIN, "Opt_In", "Dismissed")
                activity.closeScreen()
            }
            else -> {
                // Logs interest, then hands the three thumbs-up views from the sheet's binding to
                // sendImpactPrompt.
                val sheet = target as ImpactComingSoonBottomSheet
                Analytics.logEvent(EventAction.ACTION_IMPACT_FEEDBACK, "Answer", "Interested")
                sheet.sendImpactPrompt(sheet.binding.ivThumbsUp, sheet.binding.tvThumbsUp, sheet.binding.llThumbsUp)
            }
        }
    }
}
