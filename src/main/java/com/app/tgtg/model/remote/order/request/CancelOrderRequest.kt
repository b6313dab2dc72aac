/*
 * Request body for cancelling an order; @Required forces cancel_reason_id into the JSON even when
 * it keeps its default.
 */
package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequest(
    @Required
    @SerialName("cancel_reason_id")
    var cancelReasonId: String = "1"
)
