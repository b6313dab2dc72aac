package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the token of a login link.
 */
@Serializable
data class AuthByRequestTokenRequest(
    @SerialName("request_token")
    val requestToken: String?,
    @SerialName("device_id")
    val deviceId: String?,
)
