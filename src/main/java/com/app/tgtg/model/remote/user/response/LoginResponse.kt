package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import com.app.tgtg.model.remote.UserData
import kotlinx.serialization.Serializable

/**
 * The tokens of a new session, and the signed-in user.
 */
@Serializable
data class LoginResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    val user: UserData? = null,
)
