package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemRequest(
    @SerialName("user_id")
    private var userId: String? = null,
) {
    /**
     * Sets the user on this same instance and returns it for chaining.
     */
    fun setUserId(userId: String): ItemRequest {
        this.userId = userId
        return this
    }
}
