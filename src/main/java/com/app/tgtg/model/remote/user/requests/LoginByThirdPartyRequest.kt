package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the token of a third-party account, e.g. provider "FACEBOOK".
 */
@Serializable
data class LoginByThirdPartyRequest(
    val provider: String?,
    @SerialName("provider_token")
    val providerToken: String?,
)
