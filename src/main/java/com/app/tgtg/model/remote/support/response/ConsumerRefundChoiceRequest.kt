package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The refund the consumer chose for a support ticket.
 */
@Serializable
data class ConsumerRefundChoiceRequest(
    @SerialName("ticket_id")
    val ticketId: String?,
    @SerialName("refund_choice")
    val refundChoice: String?,
)
