package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Signs up with this address, in the country picked on the terms step.
 */
@Serializable
data class SignUpByEmailRequest(
    val email: String?,
    @SerialName("country_iso")
    val countryIso: String? = null,
)
