package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable

/**
 * Starts a login by email for this address.
 */
@Serializable
data class EmailAuthenticateRequest(
    val email: String?,
)
