package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable

/**
 * Sends the welcome mail to this address again.
 */
@Serializable
data class ResendWelcomeEmailRequest(
    val email: String?,
)
