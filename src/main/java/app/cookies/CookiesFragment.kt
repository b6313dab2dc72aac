package app.cookies

import analytics.Analytics
import analytics.EventAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.checkout.callbacks.ClickDispatcher2
import app.landing.ClickHandler
import app.observers.ClickDispatcher
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.model.TrackingConsentCategory

/**
 * The sheet that asks for tracking consent when the app starts. [onConsentGiven] and [onDismissed]
 * run when the user answers, before the sheet closes.
 */
class CookiesFragment(
    val onConsentGiven: (() -> Unit)? = null,
    val onDismissed: (() -> Unit)? = null,
) : InjectableCookiesFragment() {

    lateinit var eventTrackingManager: Analytics

    val viewModel: TrackingConsentViewModel by lazy { ViewModelProvider(this).get(TrackingConsentViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tracking_consent_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnAcceptAll).setOnClickListener { acceptAll() }
        view.findViewById<View>(R.id.btnNecessary).setOnClickListener(ClickDispatcher2(this, 7))
        view.findViewById<View>(R.id.btnDecline).setOnClickListener(ClickHandler(this, 10))
        view.findViewById<View>(R.id.tvMarketing).setOnClickListener(ClickDispatcher(this, 5))
    }

    /** Allows all tracking, as the consent screen's accept-all does, then closes the sheet. */
    private fun acceptAll() {
        viewModel.setConsentAnswered(true)
        viewModel.setTrackingAllowed(true)
        viewModel.saveConsent()
        applyConsent()
        Analytics.trackEvent(EventAction.ACTION_TRACKING_OPTIN, "Opt_In", "Everything")
        onConsentGiven?.invoke()
        onDismissed?.invoke()
        dismiss()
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
