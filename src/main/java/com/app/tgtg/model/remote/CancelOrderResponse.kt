package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.CancelOrderState
import kotlinx.serialization.Serializable

/**
 * The answer to cancelling an order.
 */
@Serializable
class CancelOrderResponse(
    val state: CancelOrderState? = null
)
