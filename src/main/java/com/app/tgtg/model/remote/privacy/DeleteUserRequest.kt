package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.Serializable

/**
 * Asks to delete the user's account; the confirmation goes to this address.
 */
@Serializable
data class DeleteUserRequest(
    val email: String?,
)
