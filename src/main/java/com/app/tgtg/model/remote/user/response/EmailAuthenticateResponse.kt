/*
 * Decoded email authentication reply: state is required, while partner_url and polling_id fall
 * back to null when absent.
 */
package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailAuthenticateResponse(
    @SerialName("partner_url")
    var partnerUrl: String? = null,

    @SerialName("polling_id")
    var pollingId: String? = null,

    var state: String,
)
