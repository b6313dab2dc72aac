package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sent before sign-in, so the consent screen is known only by its stored random id.
 */
@Serializable
data class ConsentScreenEventRequest(
    @SerialName("consent_screen_uuid")
    val uuid: String,
    @SerialName("app_version")
    val appVersion: String? = null,
    val events: List<String> = emptyList()
)
