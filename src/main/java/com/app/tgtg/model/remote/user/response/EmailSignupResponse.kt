/*
 * Decoded email signup reply: state is required, while polling_id and a nested LoginResponse fall
 * back to null when absent.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailSignupResponse(
    var state: String,

    @SerialName("polling_id")
    var pollingId: String? = null,

    @SerialName("login_response")
    var loginResponse: LoginResponse? = null
)
