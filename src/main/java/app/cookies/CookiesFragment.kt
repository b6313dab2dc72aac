package app.cookies

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.landing.ClickHandler
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory
import app.ui.ConfirmPopupBuilder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks for consent to tracking, as a sheet over the screen that opened it. [onConsentGiven] runs
 * when the user consents, [onDismissed] when the sheet closes after a choice.
 */
class CookiesFragment(
    val onConsentGiven: (() -> Unit)? = null,
    val onDismissed: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    lateinit var eventTrackingManager: Analytics

    val viewModel: TrackingConsentViewModel by lazy { ViewModelProvider(this).get(TrackingConsentViewModel::class.java) }

    /** The consent choice being made. */
    fun consentManager(): TrackingConsentViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tracking_consent_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnDecline).setOnClickListener(ClickHandler(this, 10))
    }

    /** Tells the screen below that the consent changed. */
    fun updateConsentState() {
        parentFragmentManager.setFragmentResult("CONSENT_CHANGED", Bundle())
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
