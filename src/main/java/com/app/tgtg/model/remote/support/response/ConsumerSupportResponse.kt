package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ticket that a consumer support request opened.
 */
@Serializable
data class ConsumerSupportResponse(
    @SerialName("ticket_id")
    val ticketId: String? = null,
)
