package com.app.tgtg.model.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's tracking consent, kept on the device: whether consent was given, which tracking it
 * allows, and when it was given and last changed (milliseconds, 0 for never).
 */
@Serializable
data class TrackingSettings(
    @SerialName("consent_given")
    val consentGiven: Boolean = false,
    @SerialName("analytics_enabled")
    val analyticsEnabled: Boolean = false,
    @SerialName("marketing_enabled")
    val marketingEnabled: Boolean = false,
    @SerialName("consent_given_at")
    val consentGivenAt: Long = 0L,
    @SerialName("updated_at")
    val updatedAt: Long = 0L,
)
