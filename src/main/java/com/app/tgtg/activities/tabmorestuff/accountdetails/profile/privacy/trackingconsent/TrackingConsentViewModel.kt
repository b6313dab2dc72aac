package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.network.api.ApiClient
import com.app.tgtg.model.local.TrackingSettings
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.UserRepository
import settings.AppSettings2

/**
 * The user's tracking consent while the consent screen is open. [consentScreenUuid] names this
 * device's consent screen to the server, which is told the choice before anyone signs in.
 */
class TrackingConsentViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    private val consentScreenUuid: String,
    private val appVersion: String,
) : ViewModel() {

    private val stored = AppSettings2.trackingSettings()
    private var answered = stored.consentGiven
    private var analyticsAllowed = stored.analyticsEnabled
    private var marketingAllowed = stored.marketingEnabled

    /** Allows or forbids both analytics and marketing tracking. */
    fun setTrackingAllowed(allowed: Boolean) {
        analyticsAllowed = allowed
        marketingAllowed = allowed
    }

    fun setConsentAnswered(value: Boolean) {
        answered = value
    }

    /** Keeps the choice on the device. */
    fun saveConsent() {
        val now = System.currentTimeMillis()
        AppSettings2.setTrackingSettings(
            TrackingSettings(
                consentGiven = answered,
                analyticsEnabled = analyticsAllowed,
                marketingEnabled = marketingAllowed,
                consentGivenAt = if (stored.consentGiven) stored.consentGivenAt else now,
                updatedAt = now,
            )
        )
    }

    /** Starts the tracking that the choice allows. */
    fun applyConsent() {
        val application = Analytics.appContext as android.app.Application
        if (analyticsAllowed && !Analytics.trackingStarted) Analytics.startTracking(application)
        if (marketingAllowed && !Analytics.marketingStarted) Analytics.startMarketingTracking(application)
    }

    /** Whether the choice differs from the one the server was last told. */
    fun isUpdateRequired(): Boolean =
        answered != stored.consentGiven || analyticsAllowed != stored.analyticsEnabled || marketingAllowed != stored.marketingEnabled

    /** Tells the server which consent categories the user accepted. */
    fun update() {
        val events = mutableListOf<String>()
        if (answered) events.add("BASIC_DATA_COLLECTION")
        if (analyticsAllowed) events.add("ANALYTICS")
        if (marketingAllowed) events.add("MARKETING")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ApiClient(false, false).apiService.postAnonymousTrackingEvents(
                    ConsentScreenEventRequest(consentScreenUuid, appVersion, events)
                )
            } catch (e: Exception) {
                // The choice stays on the device; the server is told again on the next change.
            }
        }
    }
}
