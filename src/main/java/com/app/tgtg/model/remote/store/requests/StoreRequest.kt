package com.app.tgtg.model.remote.store.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of a store lookup, made on behalf of this user.
 */
@Serializable
data class StoreRequest(
    @SerialName("user_id")
    val userId: String?,
)
