/*
 * A mutable refresh token, serialized as refresh_token, that setToken overwrites in place.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshToken(
    @SerialName("refresh_token")
    private var refreshToken: String? = null,
) {
    /**
     * Returns this same instance, so calls can be chained.
     */
    fun setToken(refreshToken: String): RefreshToken {
        this.refreshToken = refreshToken
        return this
    }
}
