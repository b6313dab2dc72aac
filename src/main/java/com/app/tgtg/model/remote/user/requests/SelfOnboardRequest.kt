package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Serializable

/**
 * Signs a store up on its own, with this contact address.
 */
@Serializable
data class SelfOnboardRequest(
    val email: String?,
)
