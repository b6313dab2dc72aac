package app.cookies

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.checkout.callbacks.ClickDispatcher2
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet that asks for tracking consent when the app starts. [onConsentGiven] and [onDismissed]
 * run when the user answers, before the sheet closes.
 */
class CookiesFragment(
    val onConsentGiven: (() -> Unit)? = null,
    val onDismissed: (() -> Unit)? = null,
) : BottomSheetDialogFragment() {

    lateinit var eventTrackingManager: Analytics

    val viewModel: TrackingConsentViewModel by lazy { ViewModelProvider(this).get(TrackingConsentViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tracking_consent_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declining keeps only the necessary data collection.
        view.findViewById<View>(R.id.btnDecline).setOnClickListener(ClickDispatcher2(this, 7))
    }

    /** The consent choice being made. */
    fun consentManager(): TrackingConsentViewModel = viewModel

    /** Tells the screen below that the consent changed. */
    fun updateConsentState() {
        parentFragmentManager.setFragmentResult("CONSENT_CHANGED", Bundle())
    }

    /** Starts the tracking that the choice allows. */
    fun applyConsent() {
        viewModel.applyConsent()
    }

    /** Shows what a consent category covers. */
    fun showCategory(category: TrackingConsentCategory) {
        ConfirmPopupBuilder(requireActivity())
            .setTitle(category.header)
            .setMessage(category.description)
            .setPositiveText(android.R.string.ok)
            .setPositiveAction {}
            .show()
    }
}
