package com.app.tgtg.model.remote.order.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of one payment. payload carries the provider's next action as JSON when the payment
 * needs one; failureReason is set when it failed.
 */
@Serializable
data class PaymentResponse(
    @SerialName("payment_id")
    val paymentId: String? = null,
    @SerialName("order_id")
    val orderId: String? = null,
    val state: String? = null,
    val payload: String? = null,
    @SerialName("failure_reason")
    val failureReason: String? = null
)
