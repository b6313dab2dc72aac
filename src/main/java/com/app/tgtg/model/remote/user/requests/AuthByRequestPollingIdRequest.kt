package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks whether the login that this polling id waits for has been confirmed.
 */
@Serializable
data class AuthByRequestPollingIdRequest(
    val email: String?,
    @SerialName("request_polling_id")
    val requestPollingId: String?,
    @SerialName("device_id")
    val deviceId: String?,
)
