package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Signs up with the token of a third-party account, e.g. provider "FACEBOOK".
 */
@Serializable
data class SignUpByThirdPartyRequest(
    val provider: String?,
    @SerialName("provider_token")
    val providerToken: String?,
)
