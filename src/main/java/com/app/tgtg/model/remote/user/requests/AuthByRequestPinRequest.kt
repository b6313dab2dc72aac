package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the pin that was mailed to the address.
 */
@Serializable
data class AuthByRequestPinRequest(
    val email: String?,
    @SerialName("request_pin")
    val requestPin: String?,
    @SerialName("device_id")
    val deviceId: String?,
)
