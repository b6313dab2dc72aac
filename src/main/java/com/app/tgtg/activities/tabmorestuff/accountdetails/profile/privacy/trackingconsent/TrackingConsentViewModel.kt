package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import analytics.Analytics
import com.app.tgtg.model.local.TrackingSettings
import settings.AppSettings2

/** The user's tracking consent while the consent screen is open. */
class TrackingConsentViewModel(application: Application) : AndroidViewModel(application) {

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

    /** Switches analytics collection on or off as the choice says. */
    fun applyConsent() {
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(getApplication())
            .setAnalyticsCollectionEnabled(analyticsAllowed)
    }

    /** Whether the choice allows tracking that has not started yet. */
    fun isUpdateRequired(): Boolean =
        (analyticsAllowed && !Analytics.trackingStarted) || (marketingAllowed && !Analytics.marketingStarted)

    /** Starts the tracking that the choice allows. */
    fun update() {
        if (analyticsAllowed && !Analytics.trackingStarted) Analytics.startTracking(getApplication())
        if (marketingAllowed && !Analytics.marketingStarted) Analytics.startMarketingTracking(getApplication())
    }
}
