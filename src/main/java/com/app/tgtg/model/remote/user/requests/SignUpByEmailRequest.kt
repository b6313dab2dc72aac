package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable

/**
 * Signs up with this address.
 */
@Serializable
data class SignUpByEmailRequest(
    val email: String?,
)
