package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.Serializable

/**
 * Asks for a copy of the user's data, sent to this address.
 */
@Serializable
data class ExportUserRequest(
    val email: String?,
)
